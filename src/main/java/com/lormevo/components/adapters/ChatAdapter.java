/*
 * Shows a chat conversation in a RecyclerView, one row per ChatMessage appended through addItem.
 * getItemViewType sorts each message into one of two view types by isMe(), and onCreateViewHolder
 * inflates a different bubble layout for each. Both layouts are wrapped in the same
 * ChatViewHolder, so onBindViewHolder fills them the same way. A row click goes to the listener,
 * if one is present, with the message and its position.
 */
package com.lormevo.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevo.components.R;
import com.lormevo.components.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The two codes only need to differ from each other, since onCreateViewHolder compares against
     * viewTypeMe and treats every other value as the other side.
     */
    private final int viewTypeMe = 100, viewTypeYou = 200;

    private List<ChatMessage> items = new ArrayList<>();

    private OnChatItemClickListener listener;

    public interface OnChatItemClickListener {
        void onItemClick(View view, ChatMessage chatItem, int pos);
    }

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void addItem(ChatMessage item) {
        items.add(item);
        // The new message sits at the end, so with three messages already held the list grows to
        // four and position 3 is reported as inserted, which lets RecyclerView animate just that
        // row.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        return items.get(position).isMe() ? viewTypeMe : viewTypeYou;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChatAdapter.ChatViewHolder) {

            // Captured as final so the click handler reports the same message object that was
            // bound into this row.
            final ChatMessage msg = items.get(position);

            ChatAdapter.ChatViewHolder viewHolder = ((ChatAdapter.ChatViewHolder) holder);

            viewHolder.textContent.setText(msg.getContent());
            viewHolder.textTime.setText(msg.getTime());

            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, msg, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than viewTypeMe falls through to the second layout.
        if (viewType == viewTypeMe) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_telegram_me, parent, false);
            return new ChatViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_whatsapp_telegram_you, parent, false);
            return new ChatViewHolder(view);
        }
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public TextView textContent;

        public TextView textTime;

        public View parentLayout;

        /**
         * Both layouts must define text_content, text_time and lyt_parent, because this holder
         * looks up the same ids whatever layout it wraps.
         */
        public ChatViewHolder(View v) {
            super(v);

            textContent = (TextView) v.findViewById(R.id.text_content);
            textTime = (TextView) v.findViewById(R.id.text_time);
            parentLayout = (View) v.findViewById(R.id.lyt_parent);

        }

    }


}
