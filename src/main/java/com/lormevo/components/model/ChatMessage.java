package com.lormevo.components.model;

/**
 * One chat line: fromMe tells whether the user sent it (drawn on the "me" side).
 */
public class ChatMessage {
    private int id;
    private String content;
    private boolean fromMe;
    private boolean showTime;
    private String time;

    public ChatMessage(int id, String content, boolean fromMe, boolean showTime, String time) {
        this.id = id;
        this.content = content;
        this.fromMe = fromMe;
        this.showTime = showTime;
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
