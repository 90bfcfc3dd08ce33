/*
 * Runs a local chat screen on a ChatAdapter. setupChat seeds eight fixed messages, wires the send
 * button and the input watcher, and routes the back layout through onBackPressed. Sending appends
 * the typed text with the sender flag true, then after one second a Handler appends the same text
 * with the flag false. Every message gets the adapter's item count before insertion as its id. Its
 * fourth argument is true when that count is a multiple of 5. The only network use is the online
 * check on back.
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

public class StudentCommunicationChat extends AppCompatActivity {

    private ActionBar actionBar;
    private RecyclerView chatList;
    private ChatAdapter chatAdapter;
    private ImageView sendButton;
    private EditText messageInput;

    /**
     * Empty text returns at once. The check does not trim, so text made only of spaces is still
     * sent.
     */
    private void sendMessage() {
        String text = messageInput.getText().toString();
        if (text.isEmpty()) {
            return;
        }

        // With the eight seeded messages, the first typed message gets id 8, and 8 % 5 != 0 gives
        // false. Its echo gets id 9, and the next typed message gets id 10, where the flag turns
        // true.
        chatAdapter.addItem(new ChatMessage(
                chatAdapter.getItemCount(),
                text,
                true,
                chatAdapter.getItemCount() % 5 == 0,
                DateUtils.formatTime(System.currentTimeMillis())
        ));
        messageInput.setText("");
        // Scrolls to the index of the item just added, which is count − 1.
        chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

        // Echo the same text back as an incoming message after one second
        final Handler handler = new Handler();
        // A Handler made with no arguments uses the current thread's looper, here the main thread.
        // The delayed insert therefore changes the adapter on the UI thread.
        handler.postDelayed(new Runnable() {
            public void run() {
                chatAdapter.addItem(new ChatMessage(
                        chatAdapter.getItemCount(),
                        text,
                        false,
                        chatAdapter.getItemCount() % 5 == 0,
                        DateUtils.formatTime(System.currentTimeMillis())
                ));
                chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }, 1000);
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means input made only of spaces shows the mic icon, even though sendMessage
            // would still send it.
            if (s.toString().trim().length() == 0) {
                sendButton.setImageResource(R.drawable.ic_mic);
            } else {
                sendButton.setImageResource(R.drawable.ic_send);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupToolbar runs before setupChat, so the action bar is set up before any messages are
        // added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_communication_chat);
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
        // The home item finishes the activity. Any other item only shows a toast with its title.
        // Both paths still return the result of super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle() + " clicked", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        // The up arrow, the home button and the title are all switched off, so the toolbar shows
        // no title text.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setTitle((CharSequence) null);

        // Color.parseColor turns the hex string into an ARGB int before passing it to DateUtils.
        DateUtils.setSystemBarColor(this, Color.parseColor("#426482"));
    }

    public void setupChat() {
        chatList = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        chatList.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that item changes do not resize the list view itself.
        chatList.setHasFixedSize(true);
        chatAdapter = new ChatAdapter(this);
        chatList.setAdapter(chatAdapter);

        // Eight seed messages follow, with ids 0 to 7. The flag is true only at ids 0 and 5. The
        // third argument varies from message to message to mix both sides of the conversation.
        chatAdapter.addItem(new ChatMessage(
                chatAdapter.getItemCount(),
                "Hai..",
                false,
                chatAdapter.getItemCount() % 5 == 0,
                DateUtils.formatTime(System.currentTimeMillis())
        ));
        chatAdapter.addItem(new ChatMessage(
                chatAdapter.getItemCount(),
                "Hello!",
                true,
                chatAdapter.getItemCount() % 5 == 0,
                DateUtils.formatTime(System.currentTimeMillis())
        ));
        chatAdapter.addItem(new ChatMessage(
                chatAdapter.getItemCount(),
                "My son forgot notebook in class itself..",
                false,
                chatAdapter.getItemCount() % 5 == 0,
                DateUtils.formatTime(System.currentTimeMillis())
        ));
        chatAdapter.addItem(new ChatMessage(
                chatAdapter.getItemCount(),
                "Ok sir, we ll check!",
                true,
                chatAdapter.getItemCount() % 5 == 0,
                DateUtils.formatTime(System.currentTimeMillis())
        ));
        chatAdapter.addItem(new ChatMessage(
                chatAdapter.getItemCount(),
                "and let you know once we get it!",
                true,
                chatAdapter.getItemCount() % 5 == 0,
                DateUtils.formatTime(System.currentTimeMillis())
        ));
        chatAdapter.addItem(new ChatMessage(
                chatAdapter.getItemCount(),
                "Thank you sir...",
                false,
                chatAdapter.getItemCount() % 5 == 0,
                DateUtils.formatTime(System.currentTimeMillis())
        ));
        chatAdapter.addItem(new ChatMessage(
                chatAdapter.getItemCount(),
                "When we will come and collect the notebook, uniform and shoes..? already one week passed...",
                false,
                chatAdapter.getItemCount() % 5 == 0,
                DateUtils.formatTime(System.currentTimeMillis())
        ));
        chatAdapter.addItem(new ChatMessage(
                chatAdapter.getItemCount(),
                "Come on monday morning 09:30 sir.",
                true,
                chatAdapter.getItemCount() % 5 == 0,
                DateUtils.formatTime(System.currentTimeMillis())
        ));

        // The send button and input are looked up only after seeding, before their listeners are
        // attached.
        sendButton = (ImageView) findViewById(R.id.btn_send);
        messageInput = (EditText) findViewById(R.id.text_content);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        messageInput.addTextChangedListener(inputWatcher);
        // The back layout calls onBackPressed, so the same online check applies to it.
        findViewById(R.id.lyt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only when NetworkChecker reports online does back open StudentCommunication and finish.
        // Offline, a toast is shown and the screen stays open.
        boolean isConnected = NetworkChecker.getInstance(getApplicationContext()).isOnline();
        if (isConnected) {
            Intent intent = new Intent(getBaseContext(), StudentCommunication.class);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(),"No WiFi/Mobile Networks Connected!",Toast.LENGTH_SHORT).show();
        }
    }

    private void hideKeyboard() {
        // If no view has focus, there is no window token to use, and nothing is done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * This two-argument overload is the variant Android calls for activities declared with
     * persistableMode persistAcrossReboots.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        hideKeyboard();
    }
}
