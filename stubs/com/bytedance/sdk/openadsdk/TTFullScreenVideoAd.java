/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt here: only the
 * members the library calls. Callbacks come later on the main looper, never inside the call.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Showing plays the whole video at once: show, complete, close.
 */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TTAdNative.MAIN.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
