/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a received push
 * message, read from the extras of the intent that delivered it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Only getData is offered here, unlike Firebase's RemoteMessage, which also has getFrom,
 * getMessageId, getNotification and more.
 */
public final class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The message's data payload: the string extras other than the ones the transport itself
     * uses (google.*, gcm.*, from, message_type, collapse_key).
     */
    @NonNull
    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !isReserved(key)) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    private static boolean isReserved(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                || key.equals("message_type") || key.equals("collapse_key");
    }
}
