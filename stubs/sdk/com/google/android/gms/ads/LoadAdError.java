// Stand-in for Google Mobile Ads SDK (not served): the error given to a load callback. The stand-in
// never fails a load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
