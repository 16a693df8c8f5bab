/*
 * Click listener for the buttons of the maximum-use dialog on the edit-and-translate screen. It
 * passes both the activity and that dialog to the static handler chosen by mode.
 */
package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.EditTranslateActivityNew;

import dialog.ActionHost;

public final class EditTranslateTaggedClickListener implements View.OnClickListener {
    public final EditTranslateActivityNew activity;
    public final int mode;
    public final ActionHost dialog;

    public EditTranslateTaggedClickListener(EditTranslateActivityNew activity, ActionHost dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 goes to the buy-pro handler; every other mode goes to the watch-ad handler.
        switch (this.mode) {
            case 0:
                EditTranslateActivityNew.onMaximumBuyProClick(this.activity, this.dialog, view);
                return;
            default:
                EditTranslateActivityNew.onMaximumWatchAdClick(this.activity, this.dialog, view);
                return;
        }
    }
}
