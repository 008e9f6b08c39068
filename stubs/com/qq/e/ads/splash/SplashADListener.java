/*
 * Stand-in for the GDT ad SDK (com.qq.e), which is not rebuilt here: only the members the library
 * calls. A placement id made only of digits gets an ad; any other id gets onNoAD (or onError).
 * Answers come later on the main looper, never inside the call.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADLoaded(long expireTimestamp);

    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADPresent();
}
