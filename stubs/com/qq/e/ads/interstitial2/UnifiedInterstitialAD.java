/*
 * Stand-in for the GDT ad SDK (com.qq.e), which is not rebuilt here: only the members the library
 * calls. A placement id made only of digits gets an ad; any other id gets onNoAD (or onError).
 * Answers come later on the main looper, never inside the call.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * Showing plays the interstitial at once: opened, exposure, closed.
 */
public class UnifiedInterstitialAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            AdError error = AdError.forPlacement(posId);
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }
}
