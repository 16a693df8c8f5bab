/*
 * Single-tap counterpart of the paint long-click listener. Mode 0 calls undoLastClick and any
 * other mode calls redoLastClick, each with the clicked view.
 */
package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.PaintActivity;

public final class PaintToolClickListener implements View.OnClickListener {
    public final PaintActivity activity;
    public final int mode;

    public PaintToolClickListener(PaintActivity paintActivity, int mode) {
        this.mode = mode;
        this.activity = paintActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PaintActivity.undoLastClick(this.activity, view);
                return;
            default:
                PaintActivity.redoLastClick(this.activity, view);
                return;
        }
    }
}
