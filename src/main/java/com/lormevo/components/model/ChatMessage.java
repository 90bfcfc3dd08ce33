package com.lormevo.components.model;

/**
 * One chat line: fromMe tells whether the user sent it (drawn on the "me" side). The id and showTime
 * the screens pass are not kept: nothing reads them.
 */
public class ChatMessage {
    private String content;
    private boolean fromMe;
    private String time;

    public ChatMessage(int id, String content, boolean fromMe, boolean showTime, String time) {
        this.content = content;
        this.fromMe = fromMe;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isMe() {
        return fromMe;
    }
}
