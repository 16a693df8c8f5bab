// Stand-in for Google Mobile Ads SDK (not served): the AdMob network adapter, named in network
// extras and in ResponseInfo.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
