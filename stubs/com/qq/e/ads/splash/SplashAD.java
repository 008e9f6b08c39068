/*
 * Stand-in for the GDT ad SDK (com.qq.e), which is not rebuilt here: only the members the library
 * calls. A placement id made only of digits gets an ad; any other id gets onNoAD (or onError).
 * Answers come later on the main looper, never inside the call.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * Shows the placement id in the container for SHOW_MILLIS, ticking once a second, then dismisses.
 * A click on the ad is an ad click; a click on the skip view dismisses at once.
 */
public class SplashAD {
    public static final long SHOW_MILLIS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private long left = SHOW_MILLIS;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                listener.onADDismissed();
                return;
            }
            listener.onADTick(left);
            left -= 1000;
            main.postDelayed(this, 1000);
        }
    };

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        main.post(() -> {
            AdError error = AdError.forPlacement(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("GDT splash " + posId);
            ad.setOnClickListener(v -> listener.onADClicked());
            container.addView(ad);
            skipView.setOnClickListener(v -> {
                main.removeCallbacks(tick);
                listener.onADDismissed();
            });
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            tick.run();
        });
    }
}
