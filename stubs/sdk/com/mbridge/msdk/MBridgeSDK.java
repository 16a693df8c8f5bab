// Stand-in for Mintegral SDK (not served): consent and do-not-track settings, kept in memory.
package com.mbridge.msdk;

import android.content.Context;

public final class MBridgeSDK {
    private int consentStatus = -1;
    private boolean doNotTrack;

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
