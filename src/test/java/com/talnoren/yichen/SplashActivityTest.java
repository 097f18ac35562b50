/*
 * Robolectric tests of the launch screen. They check that the manifest's launcher intent points at
 * SplashActivity, and that its two-second skip countdown starts MainActivity and finishes either
 * at zero or on a tap.
 */
package com.talnoren.yichen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving through the package manager also checks that the manifest makes SplashActivity
        // the launcher activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void countdownStartsMainActivityAtZero() {
        SplashActivity splash = launch();
        TextView time = splash.findViewById(R.id.time);
        assertEquals("跳过2s", time.getText().toString());

        // idleFor moves the paused main looper's clock on by one second and runs the messages now
        // due. The label goes from 2s to 1s, and nothing is started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过1s", time.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The second tick reaches zero, so MainActivity is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapSkipsAndStopsTheCountdown() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.time).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // getNextStartedActivity has already taken the first intent. Null after three more seconds
        // means the countdown started nothing more, so MainActivity is not launched twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
