/*
 * Runnable that shakes a layout, with mode choosing which screen's shake routine runs. Mode 0 uses
 * the edit-and-translate version and any other value the math-result version. It holds only the
 * layout, not an activity.
 */
package app.listeners;

import com.elrotor.resolve.photo.ai.screen.EditTranslateActivityNew;
import com.elrotor.resolve.photo.ai.screen.MathResultActivity;
import com.rey.material.widget.RelativeLayout;

public final class LayoutTask implements Runnable {
    public final RelativeLayout layout;
    public final int mode;

    public LayoutTask(RelativeLayout relativeLayout, int mode) {
        this.mode = mode;
        this.layout = relativeLayout;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                EditTranslateActivityNew.shakeLayout(this.layout);
                return;
            default:
                MathResultActivity.shakeLayout(this.layout);
                return;
        }
    }
}
