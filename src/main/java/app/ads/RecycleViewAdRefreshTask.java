/*
 * A posted job that looks up an AdmobRecycleView by id in the activity and refreshes its adapters
 * only when its reloadApplovin flag is set. Every action value follows the same lookup-and-refresh
 * path.
 */
package app.ads;

import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.nativeads.AdmobRecycleView;

public final class RecycleViewAdRefreshTask implements Runnable {
    public final int action;
    public final BaseAdsActivity activity;
    /**
     * The id is resolved only when the task runs, so the view is the one in the layout at that
     * moment.
     */
    public final int viewId;

    public RecycleViewAdRefreshTask(BaseAdsActivity baseAdsActivity, int viewId, int action) {
        this.action = action;
        this.activity = baseAdsActivity;
        this.viewId = viewId;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                try {
                    // findViewById returns null when the id is not in the layout, and the null
                    // check skips that case. A view of another type throws, and the catch swallows
                    // it.
                    AdmobRecycleView recycleView = this.activity.findViewById(this.viewId);
                    if (recycleView != null && recycleView.reloadApplovin) {
                        recycleView.refreshAdapters();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    AdmobRecycleView recycleView = this.activity.findViewById(this.viewId);
                    if (recycleView != null && recycleView.reloadApplovin) {
                        recycleView.refreshAdapters();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
