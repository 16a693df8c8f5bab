/*
 * Runnable for deferred math-result steps. Mode 0 shows the translate error and any other mode
 * calls processButtonAfterAd.
 */
package app.listeners;

import com.elrotor.resolve.photo.ai.screen.MathResultActivity;

public final class MathResultTask implements Runnable {
    public final MathResultActivity activity;
    public final int mode;

    public MathResultTask(MathResultActivity mathResultActivity, int mode) {
        this.mode = mode;
        this.activity = mathResultActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MathResultActivity.showTranslateError(this.activity);
                return;
            default:
                MathResultActivity.processButtonAfterAd(this.activity);
                return;
        }
    }
}
