/*
 * Launches screens from an Activity: start opens any activity class with a bare intent, while open
 * always targets WebActivity and passes its two arguments as the extras "type" and "url".
 */
package com.talnoren.yichen.util;

import android.app.Activity;
import android.content.Intent;

import com.talnoren.yichen.WebActivity;

public class Navigator {

    /**
     * 打开页面
     */
    public static void start(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * 从H5打开新页面
     */
    public static void open(Activity activity, String type, String data) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("type", type);
        // The caller's data argument travels under the key "url", so the receiving screen must
        // read it by that name.
        intent.putExtra("url", data);
        activity.startActivity(intent);
    }
}
