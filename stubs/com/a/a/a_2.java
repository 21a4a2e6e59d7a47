package com.a.a;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service, which can't be had here: a reported exception is
 * written to the log under the tag "CrashReport" and goes nowhere else.
 */
public class a_2 {

    public static void a(Throwable throwable) {
        Log.e("CrashReport", "reported", throwable);
    }
}
