// Stand-in for the share SDK: its logging, handed on to android.util.Log.
package com.umeng.socialize.utils;

import android.util.Log;

public class d {
    private static final String TAG = "Socialize";

    public static void c(String label, String message) {
        Log.i(TAG, label + ": " + message);
    }

    public static void b(String label, String message) {
        Log.e(TAG, label + ": " + message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
