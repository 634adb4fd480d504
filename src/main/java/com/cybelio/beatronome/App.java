package com.cybelio.beatronome;

import android.app.Application;
import android.content.Context;

/** The Application; callers reach the one instance and its context through these two fields. */
public class App extends Application {
    public static App instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
