/*
 * Home-screen callback that also carries an Intent, handed to every HomeActivity target so the
 * crop, detail and edit-translate steps act on data captured when the instance was built. The
 * two-argument constructor fixes mode 5, which no case names. That mode selects openEditTranslate
 * on ad close and onCropPermissionOutcome on a permission result.
 */
package app.listeners;

import android.content.Intent;

import app.ads.AdClosedListener;
import com.permissionx.guolindev.callback.RequestCallback;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class HomeIntentCallbacks implements AdClosedListener, RequestCallback {
    public final HomeActivity activity;
    public final int mode;
    public final Intent intent;

    public HomeIntentCallbacks(HomeActivity homeActivity, Intent intent, int mode) {
        this.mode = mode;
        this.activity = homeActivity;
        this.intent = intent;
    }

    public HomeIntentCallbacks(HomeActivity homeActivity, Intent intent) {
        this.mode = 5;
        this.intent = intent;
        this.activity = homeActivity;
    }

    @Override
    public void onAdClosed(boolean adDisplayed) {
        // Mode 0 crops directly, mode 2 crops through cropFromIntent and mode 4 launches the
        // detail screen. Modes 1, 3, 5 and all others open the edit-translate screen.
        switch (this.mode) {
            case 0:
                HomeActivity.cropFromIntentDirect(this.intent, this.activity, adDisplayed);
                return;
            case 2:
                HomeActivity.cropFromIntent(this.intent, this.activity, adDisplayed);
                return;
            case 4:
                HomeActivity.launchDetailIntent(this.intent, this.activity, adDisplayed);
                return;
            default:
                HomeActivity.openEditTranslate(this.intent, this.activity, adDisplayed);
                return;
        }
    }

    @Override
    public void onResult(boolean allGranted, List grantedList, List deniedList) {
        // Only mode 1 goes to onCropPermissionResult; all other modes go to
        // onCropPermissionOutcome. The ArrayList casts need ArrayList lists from the permission
        // library.
        switch (this.mode) {
            case 1:
                HomeActivity.onCropPermissionResult(this.activity, this.intent, allGranted, (ArrayList) grantedList, (ArrayList) deniedList);
                return;
            default:
                HomeActivity.onCropPermissionOutcome(this.activity, this.intent, allGranted, (ArrayList) grantedList, (ArrayList) deniedList);
                return;
        }
    }
}
