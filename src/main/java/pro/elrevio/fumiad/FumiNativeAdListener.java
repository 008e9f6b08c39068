/*
 * Native ad callbacks: shown, failed with a message, clicked, closed.
 */
package pro.elrevio.fumiad;

public interface FumiNativeAdListener {
    void onAdShow();

    void onError(String errorMsg);

    void onAdClick();

    void onAdClose();
}
