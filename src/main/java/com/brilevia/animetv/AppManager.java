package com.brilevia.animetv;

import android.app.Application;

import com.firebase.client.Firebase;

/**
 * Application class: the Firebase client needs its Android context before any screen opens it.
 */
public class AppManager extends Application {

    /**
     * Runs once per process, before any activity or fragment is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}
