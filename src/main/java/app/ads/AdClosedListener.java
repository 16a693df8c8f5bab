/*
 * Callback for when an interstitial attempt ends; MaxAdsManager passes false whenever it shows
 * nothing.
 */
package app.ads;

public interface AdClosedListener {
    void onAdClosed(boolean adDisplayed);
}
