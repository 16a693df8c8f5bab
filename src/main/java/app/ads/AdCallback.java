/*
 * Callbacks an ad flow uses to report failure, display and success to its caller.
 */
package app.ads;

public interface AdCallback {
    void onFailed();

    void onShow();

    void onSuccess();

    void onSuccessInter();
}
