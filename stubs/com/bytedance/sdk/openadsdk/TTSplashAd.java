/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt here: only the
 * members the library calls. Callbacks come later on the main looper, never inside the call.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The splash view shows the code id. Once the interaction listener is set the splash is shown,
 * then times over after SHOW_MILLIS; a click is an ad click, a long click skips.
 */
public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000;

    private final TextView view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, AdSlot slot) {
        view = new TextView(context);
        view.setText("CSJ splash " + slot.codeId);
        view.setOnClickListener(v -> listener.onAdClicked(v, 2));
        view.setOnLongClickListener(v -> {
            TTAdNative.MAIN.removeCallbacks(timeOver);
            listener.onAdSkip();
            return true;
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        TTAdNative.MAIN.post(() -> listener.onAdShow(view, 2));
        TTAdNative.MAIN.postDelayed(timeOver, SHOW_MILLIS);
    }
}
