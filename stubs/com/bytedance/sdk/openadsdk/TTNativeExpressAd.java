/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt here: only the
 * members the library calls. Callbacks come later on the main looper, never inside the call.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * render() hands over a plain view that shows the code id. A click on it is an ad click; a long
 * click picks the first dislike reason.
 */
public class TTNativeExpressAd {
    private final TextView view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("CSJ ad " + slot.codeId);
        view.setOnClickListener(v -> listener.onAdClicked(v, 2));
        view.setOnLongClickListener(v -> {
            dislikeCallback.onSelected(0, "不感兴趣");
            return true;
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        TTAdNative.MAIN.post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    /**
     * Shows the rendered interstitial: onAdShow, then onAdDismiss when it is closed.
     */
    public void showInteractionExpressAd(Activity activity) {
        TTAdNative.MAIN.post(() -> {
            listener.onAdShow(view, 2);
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }
}
