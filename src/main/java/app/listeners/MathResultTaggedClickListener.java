package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.MathResultActivity;

import dialogs.DialogItemHolder;

public final class MathResultTaggedClickListener implements View.OnClickListener {
    public final MathResultActivity activity;
    public final int mode;
    public final DialogItemHolder tag;

    public MathResultTaggedClickListener(MathResultActivity mathResultActivity, DialogItemHolder dialogItemHolder, int i) {
        this.mode = i;
        this.activity = mathResultActivity;
        this.tag = dialogItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogItemHolder dialogItemHolder = this.tag;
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
