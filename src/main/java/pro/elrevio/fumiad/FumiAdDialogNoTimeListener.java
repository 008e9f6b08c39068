/*
 * Callbacks for the dialog ad without a countdown: shown, failed, clicked, closed.
 */
package pro.elrevio.fumiad;

public interface FumiAdDialogNoTimeListener {
    void onAdShow();

    void onError(String errorMsg);

    void onAdClick();

    void onAdClose();
}
