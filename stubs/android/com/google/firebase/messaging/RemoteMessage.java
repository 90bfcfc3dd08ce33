/*
 * Stand-in for firebase-messaging's com.google.firebase.messaging.RemoteMessage, which can't run here (the real
 * messages come from Google's servers). Built with the real API: new RemoteMessage.Builder(to).addData(k, v).build().
 * Data messages only: getNotification() is null, and getFrom() is null (no sender), as the Builder makes them.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getFrom() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return null;
    }

    /** The notification part of a message; a data message has none. */
    public static class Notification {
    }

    public static class Builder {
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data);
        }
    }
}
