/*
 * Runs a chat screen for an outbox conversation. onCreate calls setupToolbar and then setupChat,
 * which prepare the bar and a RecyclerView backed by ChatAdapter that starts with two messages.
 * Sending appends the typed text as an outgoing message, and a Handler adds the same text back as
 * an incoming one a second later. The input's text watcher swaps the send button icon between mic
 * and send. Leaving goes to a new StudentCommunicationOutbox only while NetworkChecker reports a
 * connection.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.adapters.ChatAdapter;
import com.lormevo.components.utils2.DateUtils;
import com.lormevo.components.utils2.NetworkChecker;
import com.lormevo.components.model.ChatMessage;

public class StudentCommunicationOutboxConversation extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ChatAdapter chatAdapter;
    private EditText inputField;
    private ImageView sendButton;

    // Shows the mic icon while the input is blank, the send icon otherwise
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            // Trimming makes input of only whitespace count as blank, so it shows the mic icon.
            if (editable.toString().trim().length() == 0) {
                sendButton.setImageResource(R.drawable.ic_mic);
            } else {
                sendButton.setImageResource(R.drawable.ic_send);
            }
        }
    };

    /**
     * Only zero-length text is skipped; text made of spaces still goes to onSendMessage, even
     * though the watcher shows the mic for it.
     */
    private void sendMessage() {
        final String text = inputField.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        onSendMessage(text);
    }

    /**
     * Set in setupToolbar right after setSupportActionBar, which is what makes getSupportActionBar
     * non-null for the calls that follow.
     */
    private ActionBar supportActionBar;

    /**
     * Uses the focused view's window token; when nothing has focus, the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        supportActionBar = getSupportActionBar();

        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setHomeButtonEnabled(false);
        // Clears the title so the toolbar shows no title text.
        supportActionBar.setTitle((CharSequence) null);

        DateUtils.setSystemBarColor(this, Color.parseColor("#426482"));
    }


    /**
     * Looks views up by id, so it must run after setContentView, as onCreate does.
     */
    public void setupChat() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not change its own size, so adding messages
        // does not force its parent to lay out again.
        recyclerView.setHasFixedSize(true);

        chatAdapter = new ChatAdapter(this);
        recyclerView.setAdapter(chatAdapter);
        // The id is the item count before adding, and the flag is count % 5 == 0: this greeting
        // gets id 0 and flag true, the next one id 1 and flag false. The third argument is false
        // here and true for "Hello!", the same false/true split that onSendMessage uses for the
        // echoed and the sent text.
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "Hai..", false, chatAdapter.getItemCount() % 5 == 0, DateUtils.formatTime(System.currentTimeMillis())));
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "Hello!", true, chatAdapter.getItemCount() % 5 == 0, DateUtils.formatTime(System.currentTimeMillis())));

        sendButton = (ImageView) findViewById(R.id.btn_send);
        inputField = (EditText) findViewById(R.id.text_content);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        // Attached after sendButton is assigned, because the watcher writes to that field.
        inputField.addTextChangedListener(textWatcher);

        findViewById(R.id.lyt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Offline, back only shows a toast and the user stays here. Online, it starts a new outbox and
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (NetworkChecker.getInstance(getApplicationContext()).isOnline()) {
            Intent i = new Intent(getBaseContext(), StudentCommunicationOutbox.class);
            startActivity(i);
            finish();
        }
        else {
            Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
        }

    }


    // Adds the sent message, then echoes it back as a reply after one second
    private void onSendMessage(final String text) {
        // Adding first makes the count at least 1, so count - 1 is a valid scroll target. Clearing
        // the input fires the watcher, which resets the icon to the mic. With the two starting
        // messages, the first sent text gets id 2 and flag false.
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), text, true, chatAdapter.getItemCount() % 5 == 0, DateUtils.formatTime(System.currentTimeMillis())));
        inputField.setText("");
        recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        // A Handler made with no arguments uses the calling thread's looper, here the main thread,
        // so the delayed add runs on the UI thread. Its id and flag are read when it runs, so a
        // reply normally gets the next id, e.g. 3.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), text, false, chatAdapter.getItemCount() % 5 == 0, DateUtils.formatTime(System.currentTimeMillis())));
                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_communication_outbox_conversation);
        setupToolbar();
        setupChat();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_telegram, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity; any other item shows a toast with its title. Both
        // cases still pass the item to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle() + " clicked", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the keyboard. This overload is called only for activities set to persist across
     * reboots, so the single-argument one below is what normally runs after onCreate.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        hideKeyboard();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hideKeyboard();
    }
}
