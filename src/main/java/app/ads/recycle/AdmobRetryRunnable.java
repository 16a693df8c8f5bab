/*
 * Posted 100 ms after an AdMob load failure, it reruns the same row's load through initSdkAndLoad,
 * which uses AppLovin.
 */
package app.ads.recycle;

public final class AdmobRetryRunnable implements Runnable {
    public final AdmobAdListener adListener;

    public AdmobRetryRunnable(AdmobAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void run() {
        this.adListener.adapter.initSdkAndLoad(this.adListener.holder, this.adListener.viewHolder, this.adListener.position);
    }
}
