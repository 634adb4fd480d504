package com.cybelio.beatronome;

import android.app.Application;
import android.content.Context;

/** The Application; its callers reach the one instance and its context under several names. */
public class App extends Application {
    public static App instance;
    public static App singletonReference;
    public static Context appContext;
    public static Context context;
    public static Context contextReference;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        singletonReference = this;
        appContext = getApplicationContext();
        context = appContext;
        contextReference = appContext;
    }

    public static App instance() { return instance; }

    public static App getInstance() { return instance; }

    public static Context appContext() { return appContext; }

    public static Context getContext() { return context; }

    public static Context getContextReference() { return contextReference; }
}
