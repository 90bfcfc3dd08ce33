/*
 * Shows a two-column grid of image items from MockDataProvider.getMenuGroups under a toolbar with
 * a menu icon. onCreate inflates the layout, keeps the window content view as the Snackbar anchor,
 * and then builds the toolbar and the grid. Tapping an item shows a short Snackbar with its label.
 * Pressing back opens MenuFrontPage and finishes this activity instead of returning to whatever
 * screen came before.
 */
package com.lormevo.components.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.adapters.ImageGridAdapter;
import com.lormevo.components.data.MockDataProvider;
import com.lormevo.components.decoration.GridSpacingDecoration;
import com.lormevo.components.model.DrawableItem;
import com.lormevo.components.utils2.DateUtils;

import java.util.List;

public class Dashboard extends AppCompatActivity {
    private View rootView;
    private RecyclerView recyclerView;
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // android.R.id.content is the window's content frame, so Snackbars attach at the root
        // whatever the layout holds.
        rootView = findViewById(android.R.id.content);
        setupToolbar();
        setupRecyclerView();
    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar above, so these
        // two calls must stay after it.
        getSupportActionBar().setTitle("Menu Grid Layout");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DateUtils.setSystemBarColor(this, getResources().getColor(R.color.grey_1000));
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, DateUtils.dpToPx(this, 3), true));
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);

        List<DrawableItem> items = MockDataProvider.getMenuGroups(this);

        // Set adapter
        adapter = new ImageGridAdapter(this, items);
        recyclerView.setAdapter(adapter);

        // on item list clicked
        adapter.setOnItemClickListener(new ImageGridAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View view, DrawableItem obj, int pos) {
                // obj is the tapped item handed over by the adapter; a null label would be
                // concatenated as "null clicked".
                Snackbar.make(rootView, obj.label + " clicked", Snackbar.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back always starts a fresh MenuFrontPage, and finish() drops this activity so it is not
        // returned to.
        Intent intent = new Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }
}
