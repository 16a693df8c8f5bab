package dispatch;

import android.content.Intent;

import com.ads.control.activity.AdApperActivity;
import com.ads.control.admob.AdsOpenManager;

import app.ads.AppOpenAdManager;
import app.ads.DelayedInitListener;
import app.ads.ScreenCountTimer;

/**
 * Kind 3 (DelayedInitListener): the AppLovin SDK is up, so adsLoaded (set while the SDKs start)
 * is cleared, as AppLovinInitListener does. Kind 4 (ScreenCountTimer): shows the ready open ad, AdMob through
 * AdApperActivity ("open"), MAX directly.
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            AdsOpenManager manager = ((DelayedInitListener) target).adsManager;
            manager.adsLoaded = false;
            return;
        }
        AppOpenAdManager owner = ((ScreenCountTimer) target).owner;
        AdsOpenManager manager = owner.adsManager;
        if (owner.isAdAvailable() && manager.currentActivity != null) {
            Intent intent = new Intent(manager.currentActivity, AdApperActivity.class);
            intent.putExtra("type", "open");
            manager.currentActivity.startActivity(intent);
        } else if (owner.isApplovinAdReady()) {
            owner.showAd();
        }
    }
}
