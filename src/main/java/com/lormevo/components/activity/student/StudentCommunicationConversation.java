/*
 * Shows a chat-style conversation in a RecyclerView backed by ChatAdapter, seeded with eight fixed
 * messages on creation. onCreate sets up the toolbar first and then the chat; setupChat assigns
 * the adapter, list, input field and send button that sendMessage and the text watcher rely on.
 * Typing switches the send button icon between send and microphone. Sending appends the text
 * locally and, after a delay, appends the same text again with the third ChatMessage argument
 * false. Leaving through back or the header's back area returns to StudentCommunicationInbox only
 * while the device is online.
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
import com.lormevo.components.model.ChatMessage;
import com.lormevo.components.utils2.DateUtils;
import com.lormevo.components.utils2.NetworkChecker;

public class StudentCommunicationConversation extends AppCompatActivity {
    private ChatAdapter chatAdapter;
    private RecyclerView recyclerView;

    private EditText inputField;
    private ImageView sendButton;

    private ActionBar actionBar;

    /**
     * Uses the raw text, not trimmed: an empty field does nothing, but text of only spaces is
     * still sent even though the watcher shows the mic icon for it.
     */
    private void sendMessage() {
        final String text = inputField.getText().toString();
        if (text.isEmpty()) return;

        // The id is the count before adding, so ids run on from the seed: the first sent message
        // gets 8. The fourth argument is true when that count is a multiple of five, e.g. for ids
        // 0, 5 and 10.
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), text, true, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));
        inputField.setText("");
        // Scrolls to the last index, count minus one, which is the message just added.
        recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

        // echo the message back as a reply after one second
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The text was captured when sending, but the id and flag are taken from the count
                // at run time, so a message sent during the wait shifts the reply's id.
                chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), text, false, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));
                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }, 1000);
    }

    /**
     * Only touches sendButton when the text changes, which happens after setupChat has assigned
     * the button and attached this watcher.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Uses the trimmed length, so text made only of spaces still shows the mic icon.
            if (!(editable.toString().trim().length() == 0)) {
                sendButton.setImageResource(R.drawable.ic_send);
            } else {
                sendButton.setImageResource(R.drawable.ic_mic);
            }
        }

    };

    /**
     * getCurrentFocus is null when nothing has focus; the null check then leaves the keyboard
     * alone.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Installs the layout's toolbar as the action bar with no up arrow, no home button and no
     * title text, then sets the system bar colour through DateUtils.
     */
    public void setupToolbar() {
        androidx.appcompat.widget.Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setTitle((CharSequence) null);

        int colorDark = Color.parseColor("#426482");
        DateUtils.setSystemBarColor(this, colorDark);
    }

    public void setupChat() {
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView its own size does not change as items are added, so it can skip
        // relayout of itself on each insert.
        recyclerView.setHasFixedSize(true);
        chatAdapter = new ChatAdapter(this);
        recyclerView.setAdapter(chatAdapter);

        // Each seeded message reads the count before it is added, giving ids 0 to 7 in order; the
        // fourth argument is therefore true only for ids 0 and 5.
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "Hai..", false, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "Hello!", true, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "My son forgot notebook in class itself..", false, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "Ok sir, we ll check!", true, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "and let you know once we get it!", true, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "Thank you sir...", false, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "When we will come and collect the notebook, uniform and shoes..? already one week passed...", false, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), "Come on monday morning 09:30 sir.", true, chatAdapter.getItemCount() % 5 == 0, DateUtils.getFormattedTime(System.currentTimeMillis())));

        sendButton = findViewById(R.id.btn_send);
        inputField = findViewById(R.id.text_content);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        // Attached only after sendButton is assigned, since the watcher changes that button's
        // icon.
        inputField.addTextChangedListener(textWatcher);

        // The header's back area calls onBackPressed, so it gets the same network check as the
        // system back button.
        findViewById(R.id.lyt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Offline, the back press is consumed with a toast and the conversation stays open.
        boolean isNetConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
        if (isNetConnected) {
            startActivity(new Intent(getBaseContext(), StudentCommunicationInbox.class));
            finish();
        }
        else {
            Toast.makeText(getApplicationContext(), "No WiFi/Mobile Networks Connected!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_communication_conversation);

        setupToolbar();
        setupChat();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible in the toolbar.
        getMenuInflater().inflate(R.menu.menu_chat_telegram, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes directly, any other item only shows a toast with its title; both
        // paths still pass to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle() + " clicked", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hides any soft keyboard once creation has finished.
        hideKeyboard();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // This overload is the one the framework calls for activities created with a persistable
        // state, so the keyboard is hidden there too.
        super.onPostCreate(savedInstanceState, persistentState);
        hideKeyboard();
    }
}
