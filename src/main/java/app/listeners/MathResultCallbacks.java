/*
 * Acts both as ad-closed listener and as dialog-click listener for the math-result screen, with no
 * mode. Ad close opens the camera history with adDisplayed passed on, and a dialog click calls
 * onDialogClick.
 */
package app.listeners;

import app.ads.AdClosedListener;
import dialog.DialogClickListener;

import com.elrotor.resolve.photo.ai.screen.MathResultActivity;

public final class MathResultCallbacks implements AdClosedListener, DialogClickListener {
    public final MathResultActivity activity;

    public MathResultCallbacks(MathResultActivity mathResultActivity) {
        this.activity = mathResultActivity;
    }

    @Override
    public void onAdClosed(boolean adDisplayed) {
        MathResultActivity.openCameraHistory(this.activity, adDisplayed);
    }

    @Override
    public void onClick() {
        MathResultActivity.onDialogClick(this.activity);
    }
}
