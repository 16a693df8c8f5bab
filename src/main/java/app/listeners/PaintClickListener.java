package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.PaintActivity;

public final class PaintClickListener implements View.OnClickListener {
    public final PaintActivity activity;
    public final View penButton;
    public final int mode;
    public final int raiseOffset;
    public final View dashButton;
    public final View eraserButton;
    public final View buttonBar;

    public PaintClickListener(PaintActivity paintActivity, View penButton, int raiseOffset, View dashButton, View eraserButton, View buttonBar, int mode) {
        this.mode = mode;
        this.activity = paintActivity;
        this.penButton = penButton;
        this.raiseOffset = raiseOffset;
        this.dashButton = dashButton;
        this.eraserButton = eraserButton;
        this.buttonBar = buttonBar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PaintActivity.applyPenMode(this.activity, this.penButton, this.raiseOffset, this.dashButton, this.eraserButton, this.buttonBar, view);
                return;
            case 1:
                PaintActivity.applyDashMode(this.activity, this.penButton, this.raiseOffset, this.dashButton, this.eraserButton, this.buttonBar, view);
                return;
            default:
                PaintActivity.applyEraserMode(this.activity, this.penButton, this.raiseOffset, this.dashButton, this.eraserButton, this.buttonBar, view);
                return;
        }
    }
}
