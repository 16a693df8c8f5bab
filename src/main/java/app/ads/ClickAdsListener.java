/*
 * Callback for a click on a native ad, passed through MaxAdsManager.loadNative.
 */
package app.ads;

public interface ClickAdsListener {
    void onClickAds();
}
