/*
 * Init outcome: success, or failure with an error message.
 */
package pro.elrevio.fumiad;

public interface FumiInitListener {
    void onSuccess();

    void onError(String errorMsg);
}
