package pro.elrevio.fumiad;

/**
 * Splash callbacks. onComplete comes once, when the splash ends or fails.
 */
public interface FuMiSplashListener {
    void onAdShow();

    void onComplete(boolean isSuccess, String msg);

    void onAdClick();
}
