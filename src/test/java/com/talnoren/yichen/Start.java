/*
 * Runs with no assertions. It resolves the launcher intent, builds whatever activity that intent
 * names, and steps the main looper one second at a time while printing the countdown label. It
 * then builds the activity the splash started and prints the URL its WebView loaded.
 */
package com.talnoren.yichen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher would and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the intent's component name rather than being written in, so a
        // change of launcher activity is followed.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        TextView time = splash.findViewById(R.id.time);
        System.out.println(splash.getClass().getSimpleName() + ": " + time.getText());
        // The loop ends only when the splash finishes. A countdown that never finishes would keep
        // the test running forever.
        while (!splash.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println(splash.getClass().getSimpleName() + ": " + time.getText());
        }
        // The first intent started by the splash is taken as the main screen, and its class is
        // read from the intent the same way.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        WebView webView = main.findViewById(R.id.webView);
        System.out.println(main.getClass().getSimpleName() + " loads " + shadowOf(webView).getLastLoadedUrl());
    }
}
