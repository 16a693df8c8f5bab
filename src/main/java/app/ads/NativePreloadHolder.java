/*
 * Pairs a preloaded AdMob native ad with the callback that records clicks on it.
 */
package app.ads;

import app.auth.SettingsLoader;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativePreloadHolder {
    public SettingsLoader callback;
    public NativeAd nativeAd;
}
