/*
 * Stand-in for the GDT ad SDK (com.qq.e), which is not rebuilt here: only the members the library
 * calls. A placement id made only of digits gets an ad; any other id gets onNoAD (or onError).
 * Answers come later on the main looper, never inside the call.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADClosed();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
