package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.MathResultActivity;

import dialog.ActionHost;

public final class MathResultTaggedClickListener implements View.OnClickListener {
    public final MathResultActivity activity;
    public final int mode;
    public final ActionHost tag;

    public MathResultTaggedClickListener(MathResultActivity mathResultActivity, ActionHost dialogItemHolder, int i) {
        this.mode = i;
        this.activity = mathResultActivity;
        this.tag = dialogItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionHost dialogItemHolder = this.tag;
        switch (this.mode) {
            case 0:
                MathResultActivity.onTryPremiumClick(this.activity, dialogItemHolder, view);
                return;
            default:
                MathResultActivity.onWatchAdClick(this.activity, dialogItemHolder, view);
                return;
        }
    }
}
