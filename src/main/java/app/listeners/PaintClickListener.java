package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.PaintActivity;

public final class PaintClickListener implements View.OnClickListener {
    public final PaintActivity activity;
    public final View firstView;
    public final int mode;
    public final int position;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;

    public PaintClickListener(PaintActivity paintActivity, View view, int i, View view2, View view3, View view4, int i2) {
        this.mode = i2;
        this.activity = paintActivity;
        this.firstView = view;
        this.position = i;
        this.secondView = view2;
        this.thirdView = view3;
        this.fourthView = view4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PaintActivity paintActivity = this.activity;
                View view2 = this.firstView;
                int i = this.position;
                View view3 = this.secondView;
                PaintActivity.applyPenMode(paintActivity, view2, i, view3, this.thirdView, this.fourthView, view);
                return;
            case 1:
                PaintActivity paintActivity2 = this.activity;
                View view4 = this.firstView;
                int i2 = this.position;
                View view5 = this.secondView;
                PaintActivity.applyDashMode(paintActivity2, view4, i2, view5, this.thirdView, this.fourthView, view);
                return;
            default:
                PaintActivity paintActivity3 = this.activity;
                View view6 = this.firstView;
                int i3 = this.position;
                View view7 = this.secondView;
                PaintActivity.applyEraserMode(paintActivity3, view6, i3, view7, this.thirdView, this.fourthView, view);
                return;
        }
    }
}
