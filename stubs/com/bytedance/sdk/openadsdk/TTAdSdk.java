/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt here: only the
 * members the library calls. A placement id made only of digits gets an ad; any other id gets the
 * error callback. Answers come later on the main looper, never inside the call.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /**
     * Each call gives a new manager for the config's app id.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        if (config.appId == null || config.appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        return new TTAdManager(config);
    }
}
