/*
 * Lists icon items from MockDataProvider.getMenuItems in a vertical RecyclerView with dividers,
 * under a toolbar titled "Menu Linear Layout". onCreate sets the layout and stores lyt_parent as
 * rootView, then sets up the toolbar before the list. A tap shows a "Read:" toast only while the
 * adapter reports no selected items. Long presses reach the listener but do nothing. Back opens
 * MenuFrontPage and finishes this activity.
 */
package com.lormevo.components.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.activity.menu.MenuFrontPage;
import com.lormevo.components.adapters.InboxAdapter;
import com.lormevo.components.data.MockDataProvider;
import com.lormevo.components.decoration.DividerDecoration;
import com.lormevo.components.model.IconItem;
import com.lormevo.components.utils2.DateUtils;

import java.util.List;

public class DashboardList extends AppCompatActivity {
    private View rootView;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private InboxAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_list);
        rootView = findViewById(R.id.lyt_parent);
        setupToolbar();
        setupRecyclerView();
    }

    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        setSupportActionBar(toolbar);
        // This must follow setSupportActionBar, which is what makes getSupportActionBar return
        // this toolbar.
        getSupportActionBar().setTitle("Menu Linear Layout");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The red_600 colour is resolved through getResources().getColor and passed with this
        // activity to DateUtils.setSystemBarColor.
        DateUtils.setSystemBarColor(this, getResources().getColor(R.color.red_600));
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this, 1));
        recyclerView.setHasFixedSize(true);

        List<IconItem> items = MockDataProvider.getMenuItems(this);

        // Set adapter
        adapter = new InboxAdapter(this, items);
        recyclerView.setAdapter(adapter);

        // on item list clicked
        adapter.setListener(new InboxAdapter.OnInboxClickListener() {
            @Override
            public void onItemClick(View v, IconItem obj, int pos) {
                // Any selected count above zero suppresses the toast, so taps made while items are
                // selected show nothing. A count of 0 lets the toast through.
                if (adapter.getSelectedCount() <= 0) {
                    // The item is read again from the adapter by position rather than taken from
                    // obj, so pos must be a valid index into the adapter's items.
                    IconItem i = adapter.getItem(pos);
                    Toast.makeText(getApplicationContext(), "Read: " + i.title, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, IconItem obj, int pos) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always starts a new MenuFrontPage, and finish() removes this list so it is not
        // resumed later.
        Intent intent = new Intent(getApplicationContext(), MenuFrontPage.class);
        startActivity(intent);
        finish();
    }
}
