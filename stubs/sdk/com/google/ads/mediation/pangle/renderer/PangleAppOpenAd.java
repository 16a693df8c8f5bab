// Stand-in for the Pangle mediation adapter (not served): only what adapter.TypedHolder uses.
package com.google.ads.mediation.pangle.renderer;

import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;

/** An app-open ad of the adapter; i is the callback it reports to (the caller's name for it). */
public class PangleAppOpenAd {
    public MediationAppOpenAdCallback i;
}
