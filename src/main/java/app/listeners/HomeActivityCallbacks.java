package app.listeners;

import app.ads.AdClosedListener;
import callback.ResultCallback;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class HomeActivityCallbacks implements AdClosedListener, ResultCallback {
    public final HomeActivity activity;
    public final int mode;

    public HomeActivityCallbacks(HomeActivity homeActivity, int i) {
        this.mode = i;
        this.activity = homeActivity;
    }

    @Override // app.ads.AdClosedListener
    public void onAdClosed(boolean z) {
        switch (this.mode) {
            case 0:
                HomeActivity.openChatScreen(this.activity, z);
                return;
            case 1:
                HomeActivity.openPeriodicTable(this.activity, z);
                return;
            case 2:
                HomeActivity.launchGalleryPicker(this.activity, z);
                return;
            case 3:
                HomeActivity.launchChatActivity(this.activity, z);
                return;
            case 4:
                HomeActivity.launchPaintActivity(this.activity, z);
                return;
            case 5:
                HomeActivity.pickImageDirect(this.activity, z);
                return;
            case 7:
                HomeActivity.openSettings(this.activity, z);
                return;
            case 9:
                HomeActivity.launchCameraActivity(this.activity, z);
                return;
            default:
                HomeActivity.openLanguageSelection(this.activity, z);
                return;
        }
    }

    @Override // callback.ResultCallback
    public void onResult(boolean z, List items, List items2) {
        switch (this.mode) {
            case 8:
                HomeActivity.onGalleryPermissionResult(this.activity, z, (ArrayList) items, (ArrayList) items2);
                return;
            case 6:
                HomeActivity.onGalleryPermissionResultRetry(this.activity, z, (ArrayList) items, (ArrayList) items2);
                return;
            default:
                HomeActivity.onCameraPermissionResult(this.activity, z, (ArrayList) items, (ArrayList) items2);
                return;
        }
    }
}
