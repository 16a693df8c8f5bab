// Stand-in for Google Mobile Ads SDK (not served): bidding signal callbacks of mediation adapters.
package com.google.android.gms.ads.mediation.rtb;

import com.google.android.gms.ads.AdError;

public interface SignalCallbacks {
    void onSuccess(String signals);

    void onFailure(AdError adError);
}
