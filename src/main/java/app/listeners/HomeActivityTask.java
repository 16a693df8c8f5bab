/*
 * Runnable for deferred home-screen work: run() calls one static HomeActivity step chosen by mode.
 */
package app.listeners;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

public final class HomeActivityTask implements Runnable {
    public final HomeActivity activity;
    public final int mode;

    public HomeActivityTask(HomeActivity homeActivity, int mode) {
        this.mode = mode;
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        // Mode 0 animates the search button, 1 opens the camera, 2 starts the pro purchase and 3
        // calls showIapOnHome. Any other mode opens the navigation drawer.
        switch (this.mode) {
            case 0:
                HomeActivity.animateSearchButton(this.activity);
                return;
            case 1:
                HomeActivity.openCamera(this.activity);
                return;
            case 2:
                HomeActivity.buyProIap(this.activity);
                return;
            case 3:
                HomeActivity.showIapOnHome(this.activity);
                return;
            default:
                HomeActivity.openNavDrawer(this.activity);
                return;
        }
    }
}
