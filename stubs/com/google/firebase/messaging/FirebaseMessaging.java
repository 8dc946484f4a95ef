/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the app's push
 * registration token. No Google server is called: the token is made on this device, once per
 * process, from random bytes; pushes reach the app only through FirebaseMessagingService's
 * intents (see there).
 */
package com.google.firebase.messaging;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private String token;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The registration token, as a completed Task; the same token for the whole process. */
    @NonNull
    public Task<String> getToken() {
        // Unlike Firebase, which keeps one token across app restarts until it is deleted, each new
        // process gets a new token here.
        synchronized (this) {
            if (token == null) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            }
            return Tasks.forResult(token);
        }
    }
}
