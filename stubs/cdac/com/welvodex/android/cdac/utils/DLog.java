// Stand-in for the maker's unpublished utility library (com.welvodex.android.cdac): debug logging through
// android.util.Log, silent until enable() is called.
package com.welvodex.android.cdac.utils;

import android.util.Log;

public final class DLog {
    private static volatile boolean enabled;

    private DLog() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void v(String tag, String msg) {
        if (enabled) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable t) {
        if (enabled) Log.i(tag, msg, t);
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (enabled) Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled) Log.e(tag, msg, t);
    }
}
