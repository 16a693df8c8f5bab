/*
 * Runs a deferred follow-up for a banner listener, chosen by taskId. Task 0 resets the placeholder
 * to the fixed banner height and loads an AppLovin banner into the same container. Task 1 empties
 * the container and destroys the AdMob view, and any other value starts an AppLovin interstitial.
 * Task 1 and the default case swallow exceptions; task 0 does not.
 */
package app.ads;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elrotor.resolve.photo.ai.R;

public final class BannerFollowUpTask implements Runnable {
    public final BannerAdListener listener;

    public BannerFollowUpTask(final BannerAdListener listener, int taskId) {
        this.taskId = taskId;
        this.listener = listener;
    }

    public final int taskId;

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                final BannerAdListener listener = this.listener;
                // BannerLayoutListener gave the placeholder RelativeLayout params; only their
                // height is changed here.
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listener.loader.placeholder.getLayoutParams();
                final int height = listener.loader.activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
                params.height = height;
                listener.loader.placeholder.setLayoutParams(params);
                listener.loader.placeholder.requestLayout();
                MaxAdsManager.getInstance().initAndLoadBanner(listener.loader.activity, listener.loader.container);
                break;
            }

            case 1:
                try {
                    final BannerAdListener listener = this.listener;
                    listener.loader.container.removeAllViews();
                    listener.loader.container.requestLayout();
                    listener.adView.destroy();
                } catch (Exception e) {
                }
                break;

            default:
                try {
                    // The cast needs the loader's activity to be an AppCompatActivity; a failure
                    // is ignored.
                    MaxAdsManager.getInstance().initAndLoadInterstitial((AppCompatActivity) this.listener.loader.activity);
                } catch (Exception e) {
                }
        }
    }
}
