/*
 * Ad-closed and permission-result callback for the home screen; each event goes to one static
 * HomeActivity method picked by the mode set at construction. The two switches number their cases
 * separately: onAdClosed names 0 to 5, 7 and 9, and onResult names 6 and 8. Every other value
 * falls to each switch's default, so each instance has a meaning in both roles.
 */
package app.listeners;

import app.ads.AdClosedListener;
import com.permissionx.guolindev.callback.RequestCallback;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class HomeActivityCallbacks implements AdClosedListener, RequestCallback {
    public final HomeActivity activity;
    public final int mode;

    public HomeActivityCallbacks(HomeActivity homeActivity, int mode) {
        this.mode = mode;
        this.activity = homeActivity;
    }

    @Override
    public void onAdClosed(boolean adDisplayed) {
        // Modes 6 and 8, and any value above 9, reach this default and open language selection.
        switch (this.mode) {
            case 0:
                HomeActivity.openChatScreen(this.activity, adDisplayed);
                return;
            case 1:
                HomeActivity.openPeriodicTable(this.activity, adDisplayed);
                return;
            case 2:
                HomeActivity.launchGalleryPicker(this.activity, adDisplayed);
                return;
            case 3:
                HomeActivity.launchChatActivity(this.activity, adDisplayed);
                return;
            case 4:
                HomeActivity.launchPaintActivity(this.activity, adDisplayed);
                return;
            case 5:
                HomeActivity.pickImageDirect(this.activity, adDisplayed);
                return;
            case 7:
                HomeActivity.openSettings(this.activity, adDisplayed);
                return;
            case 9:
                HomeActivity.launchCameraActivity(this.activity, adDisplayed);
                return;
            default:
                HomeActivity.openLanguageSelection(this.activity, adDisplayed);
                return;
        }
    }

    @Override
    public void onResult(boolean allGranted, List grantedList, List deniedList) {
        // Mode 8 goes to the gallery result and 6 to its retry path. All other modes, including
        // every ad-closed mode, go to the camera result. The ArrayList casts need ArrayList
        // instances from the permission library.
        switch (this.mode) {
            case 8:
                HomeActivity.onGalleryPermissionResult(this.activity, allGranted, (ArrayList) grantedList, (ArrayList) deniedList);
                return;
            case 6:
                HomeActivity.onGalleryPermissionResultRetry(this.activity, allGranted, (ArrayList) grantedList, (ArrayList) deniedList);
                return;
            default:
                HomeActivity.onCameraPermissionResult(this.activity, allGranted, (ArrayList) grantedList, (ArrayList) deniedList);
                return;
        }
    }
}
