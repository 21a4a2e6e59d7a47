/*
 * Stores the application context in a static field when the Application starts, so code without a
 * Context of its own can reach it; getContext returns null before onCreate has run.
 */
package com.melsatec.iphoneringtonesremix;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the models, which read their sound's duration from it.
 */
public class MainApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
