// Stand-in for Google Mobile Ads SDK (not served): the status given to the init listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
