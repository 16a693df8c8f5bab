package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.EditTranslateActivityNew;

import dialogs.DialogItemHolder;

public final class EditTranslateTaggedClickListener implements View.OnClickListener {
    public final EditTranslateActivityNew activity;
    public final int mode;
    public final DialogItemHolder tag;

    public EditTranslateTaggedClickListener(EditTranslateActivityNew activity, DialogItemHolder dialogItemHolder, int i) {
        this.mode = i;
        this.activity = activity;
        this.tag = dialogItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogItemHolder dialogItemHolder = this.tag;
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
