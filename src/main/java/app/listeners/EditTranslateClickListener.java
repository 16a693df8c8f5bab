/*
 * Routes clicks on the edit-and-translate screen's buttons to static handlers on
 * EditTranslateActivityNew, picking the handler by the mode given at construction.
 */
package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.EditTranslateActivityNew;

public final class EditTranslateClickListener implements View.OnClickListener {
    public final EditTranslateActivityNew activity;
    public final int mode;

    public EditTranslateClickListener(EditTranslateActivityNew activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 3 map to back, resolve, chat and gallery. Any other value reaches the buy-pro
        // handler instead of failing.
        switch (this.mode) {
            case 0:
                EditTranslateActivityNew.onBackClick(this.activity, view);
                return;
            case 1:
                EditTranslateActivityNew.onResolveButtonClick(this.activity, view);
                return;
            case 2:
                EditTranslateActivityNew.onChatButtonClick(this.activity, view);
                return;
            case 3:
                EditTranslateActivityNew.onGalleryButtonClick(this.activity, view);
                return;
            default:
                EditTranslateActivityNew.onBuyProClick(this.activity, view);
                return;
        }
    }
}
