package com.a.a.a;

import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: each content-view event is written
 * to the log under the tag "Analytics" as "name|type" and goes nowhere else.
 */
public class a_2 {

    private static final a_2 instance = new a_2();

    public static a_2 c() {
        return instance;
    }

    public void a(k event) {
        Log.i("Analytics", event.name + "|" + event.type);
    }
}
