/*
 * Shows a skip button that counts down from 2 seconds, then opens MainActivity and finishes;
 * tapping the button cancels the pending tick and goes there at once. Because it extends
 * BaseActivity, super.onCreate first builds the main layout and WebView with an empty openPage and
 * setupClients, and the splash layout then replaces the content view.
 */
package com.talnoren.yichen;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.talnoren.yichen.util.Navigator;

public class SplashActivity extends BaseActivity {

    private Handler handler = new Handler();

    private TextView countdownView;
    private Runnable countdownTask;
    /**
     * Each tick takes one off, so 2 gives a tick at about 1s showing 1s and one at about 2s that
     * reaches 0 and leaves.
     */
    private int secondsLeft = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initCountdownView();

        startCountdown();

        // This private initViews is separate from BaseActivity's own private initViews, which
        // already ran in super.onCreate; it only wires the countdown view.
        initViews();
    }


    private void initCountdownView() {
        countdownView = findViewById(R.id.time);
        countdownView.setText("跳过" + secondsLeft + "s");
    }

    @Override
    protected void openPage(String type, String url) {

    }

    @Override
    protected void setupClients() {

    }

    private void initViews() {


        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the pending tick so it cannot start MainActivity a second time.
                handler.removeCallbacks(countdownTask);
                Navigator.start(SplashActivity.this, MainActivity.class);
                finish();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownTask);
    }

    private void startCountdown() {
        // A new Runnable is made for each tick and stored in countdownTask, so removeCallbacks
        // always targets the one currently posted.
        countdownTask = new Runnable() {
            @Override
            public void run() {

                secondsLeft -= 1;
                countdownView.setText("跳过" + secondsLeft + "s");
                if (secondsLeft == 0) {
                    Navigator.start(SplashActivity.this, MainActivity.class);
                    finish();
                } else {
                    startCountdown();
                }

            }
        };

        handler.postDelayed(countdownTask, 1000);
    }


}
