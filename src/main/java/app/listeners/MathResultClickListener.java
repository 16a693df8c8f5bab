/*
 * Click listener for the math-result screen's buttons, forwarding to static MathResultActivity
 * handlers chosen by the mode given at construction.
 */
package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.MathResultActivity;

public final class MathResultClickListener implements View.OnClickListener {
    public final MathResultActivity activity;
    public final int mode;

    public MathResultClickListener(MathResultActivity mathResultActivity, int mode) {
        this.mode = mode;
        this.activity = mathResultActivity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 translates, 1 goes back, 2 opens premium, 3 pins and 4 opens history. Any other
        // mode, not only 5, opens the expert chat.
        switch (this.mode) {
            case 0:
                MathResultActivity.onTranslateClick(this.activity, view);
                return;
            case 1:
                MathResultActivity.onBackClick(this.activity, view);
                return;
            case 2:
                MathResultActivity.onPremiumClick(this.activity, view);
                return;
            case 3:
                MathResultActivity.onPinClick(this.activity, view);
                return;
            case 4:
                MathResultActivity.onHistoryClick(this.activity, view);
                return;
            default:
                MathResultActivity.onExpertChatClick(this.activity, view);
                return;
        }
    }
}
