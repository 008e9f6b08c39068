/*
 * Callbacks for an ad shown in a dialog: shown, failed, clicked, closed.
 */
package pro.elrevio.fumiad;

public interface FumiAdDialogListener {
    void onAdShow();

    void onError(String errorMsg);

    void onAdClick();

    void onAdClose();
}
