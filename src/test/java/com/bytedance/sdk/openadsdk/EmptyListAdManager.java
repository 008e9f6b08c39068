package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;

/**
 * A CSJ manager whose native express loads succeed with an empty list of ads.
 */
public class EmptyListAdManager extends TTAdManager {
    public EmptyListAdManager() {
        super(null);
    }

    @Override
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context) {
            @Override
            public void loadNativeExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
                MAIN.post(() -> listener.onNativeExpressAdLoad(new ArrayList<TTNativeExpressAd>()));
            }
        };
    }
}
