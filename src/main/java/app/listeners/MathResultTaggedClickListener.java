/*
 * Click listener for the two buttons of a dialog on the math-result screen; it passes the activity
 * and that dialog to the handler picked by mode.
 */
package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.MathResultActivity;

import dialog.ActionHost;

public final class MathResultTaggedClickListener implements View.OnClickListener {
    public final MathResultActivity activity;
    public final int mode;
    public final ActionHost dialog;

    public MathResultTaggedClickListener(MathResultActivity mathResultActivity, ActionHost dialog, int mode) {
        this.mode = mode;
        this.activity = mathResultActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 means try premium; every other mode means watch an ad.
        switch (this.mode) {
            case 0:
                MathResultActivity.onTryPremiumClick(this.activity, this.dialog, view);
                return;
            default:
                MathResultActivity.onWatchAdClick(this.activity, this.dialog, view);
                return;
        }
    }
}
