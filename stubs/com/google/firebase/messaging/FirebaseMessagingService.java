/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the service that hands
 * pushes and new tokens to the app. No Google server is involved: it handles the intents it is
 * started with, as the real service receives them from Google Play services:
 * action "com.google.firebase.MESSAGING_EVENT" with the message's data as string extras gives
 * onMessageReceived; action "com.google.firebase.messaging.NEW_TOKEN" with extra "token" gives
 * onNewToken. Each intent is handled on a background thread, one at a time.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";

    private ExecutorService executor;

    /** Called for each push message received. */
    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    /** Called when the app's registration token is new or changed. */
    public void onNewToken(@NonNull String token) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(@Nullable final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleIntent(intent);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void handleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            String token = intent.getStringExtra(EXTRA_TOKEN);
            if (token != null) {
                onNewToken(token);
            }
        } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
