// Stand-in for the Pangle mediation adapter (not served): only what adapter.TypedHolder uses.
package com.google.ads.mediation.pangle.renderer;

import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;

/** An app-open ad of the adapter and the callback it reports to. */
public class PangleAppOpenAd {
    public MediationAppOpenAdCallback appOpenAdCallback;
}
