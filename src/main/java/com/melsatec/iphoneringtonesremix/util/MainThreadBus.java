/*
 * Routes every Otto event to the main thread. A post made on the main looper is delivered at once;
 * a post from any other thread is queued on a main-looper Handler, so subscribers always run on
 * the UI thread.
 */
package com.melsatec.iphoneringtonesremix.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Bus making sure all events are sent in UI thread.
 */
public class MainThreadBus extends com.squareup.otto.Bus {

    private static final MainThreadBus instance = new MainThreadBus();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadBus() {
        // Singleton
    }

    public static MainThreadBus getInstance() {
        return instance;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            // Calls the parent post later on the main thread, so no thread check runs again.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
