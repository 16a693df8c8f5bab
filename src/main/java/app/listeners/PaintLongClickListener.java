/*
 * Long-click listener for the paint screen: mode 0 calls undoAllClick and any other mode calls
 * redoAllClick.
 */
package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.PaintActivity;

public final class PaintLongClickListener implements View.OnLongClickListener {
    public final PaintActivity activity;
    public final int mode;

    public PaintLongClickListener(PaintActivity paintActivity, int mode) {
        this.mode = mode;
        this.activity = paintActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                // The handler's boolean is returned as is. True tells Android the long click was
                // consumed; false lets a normal click follow when the touch is released.
                return PaintActivity.undoAllClick(this.activity, view);
            default:
                return PaintActivity.redoAllClick(this.activity, view);
        }
    }
}
