/*
 * Click listener for the home screen with two modes. It calls HomeActivity handlers that take the
 * clicked view first and the activity second.
 */
package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int mode;

    public HomeClickListener(HomeActivity homeActivity, int mode) {
        this.mode = mode;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 submits the search; every other mode goes to handleNavClick, which receives
        // the clicked view.
        switch (this.mode) {
            case 0:
                HomeActivity.onSearchSubmit(view, this.activity);
                return;
            default:
                HomeActivity.handleNavClick(view, this.activity);
                return;
        }
    }
}
