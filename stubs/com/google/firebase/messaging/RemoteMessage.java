package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's push message: the extra "gcm.notification.body" is the notification's
 * body, every other extra is data.
 */
public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        // Keeps all extras but the body as data; Firebase's getData drops reserved gcm. and
        // google. keys.
        extras.keySet().forEach(key -> data.put(key, extras.getString(key)));
        String body = data.remove("gcm.notification.body");
        notification = body == null ? null : new Notification(body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
