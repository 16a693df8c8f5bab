package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.EditTranslateActivityNew;

import dialog.ActionHost;

public final class EditTranslateTaggedClickListener implements View.OnClickListener {
    public final EditTranslateActivityNew activity;
    public final int mode;
    public final ActionHost tag;

    public EditTranslateTaggedClickListener(EditTranslateActivityNew activity, ActionHost dialogItemHolder, int i) {
        this.mode = i;
        this.activity = activity;
        this.tag = dialogItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionHost dialogItemHolder = this.tag;
        switch (this.mode) {
            case 0:
                EditTranslateActivityNew.onMaximumBuyProClick(this.activity, dialogItemHolder, view);
                return;
            default:
                EditTranslateActivityNew.onMaximumWatchAdClick(this.activity, dialogItemHolder, view);
                return;
        }
    }
}
