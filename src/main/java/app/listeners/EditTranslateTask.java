/*
 * Runnable whose run() calls one static step of EditTranslateActivityNew, chosen by the mode fixed
 * at construction.
 */
package app.listeners;

import com.elrotor.resolve.photo.ai.screen.EditTranslateActivityNew;

public final class EditTranslateTask implements Runnable {
    public final EditTranslateActivityNew activity;
    public final int mode;

    public EditTranslateTask(EditTranslateActivityNew editTranslateActivityNew, int mode) {
        this.mode = mode;
        this.activity = editTranslateActivityNew;
    }

    @Override
    public final void run() {
        // Mode 0 shows the error dialog and mode 1 resumes resolving after a rewarded ad. Anything
        // else shows the guide after an image load.
        switch (this.mode) {
            case 0:
                EditTranslateActivityNew.showErrorDialog(this.activity);
                return;
            case 1:
                EditTranslateActivityNew.resolveAfterRewardAd(this.activity);
                return;
            default:
                EditTranslateActivityNew.showGuideAfterImageLoad(this.activity);
                return;
        }
    }
}
