/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt here: only the
 * members the library calls. A placement id made only of digits gets an ad; any other id gets the
 * error callback. Answers come later on the main looper, never inside the call.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
