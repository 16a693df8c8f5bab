/*
 * Click listener for the paint screen's tool buttons. It captures the pen, dash and eraser
 * buttons, the toolbar and an int offset. On a click it hands all of them, plus the clicked view,
 * to the PaintActivity method for the chosen tool, so each handler gets the whole tool set and not
 * only the clicked view.
 */
package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.PaintActivity;

public final class PaintClickListener implements View.OnClickListener {
    public final PaintActivity activity;
    public final View penButton;
    public final int mode;
    public final int offset;
    public final View dashButton;
    public final View eraserButton;
    public final View toolBar;

    public PaintClickListener(PaintActivity paintActivity, View penButton, int offset, View dashButton, View eraserButton, View toolBar, int mode) {
        this.mode = mode;
        this.activity = paintActivity;
        this.penButton = penButton;
        this.offset = offset;
        this.dashButton = dashButton;
        this.eraserButton = eraserButton;
        this.toolBar = toolBar;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 applies pen and mode 1 dash; any other value applies eraser. Offset and the views
        // are the values captured when the listener was made.
        switch (this.mode) {
            case 0:
                PaintActivity.applyPenMode(this.activity, this.penButton, this.offset, this.dashButton, this.eraserButton, this.toolBar, view);
                return;
            case 1:
                PaintActivity.applyDashMode(this.activity, this.penButton, this.offset, this.dashButton, this.eraserButton, this.toolBar, view);
                return;
            default:
                PaintActivity.applyEraserMode(this.activity, this.penButton, this.offset, this.dashButton, this.eraserButton, this.toolBar, view);
                return;
        }
    }
}
