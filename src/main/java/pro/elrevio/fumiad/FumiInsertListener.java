/*
 * Interstitial callbacks: shown, failed with a message, clicked, closed.
 */
package pro.elrevio.fumiad;

public interface FumiInsertListener {
    void onAdShow();

    void onError(String errorMsg);

    void onAdClick();

    void onAdClose();
}
