/*
 * Forwards a tap to SelectLanguageStart.handleNextAdClick, passing the activity held by the given
 * LanguageStartAdListener.
 */
package app.ads;

import android.view.View;

import app.listeners.LanguageStartAdListener;
import com.elrotor.resolve.photo.ai.screen.SelectLanguageStart;

public final class LanguageStartClickListener implements View.OnClickListener {
    public final LanguageStartAdListener holder;

    public LanguageStartClickListener(LanguageStartAdListener languageStartAdListener) {
        this.holder = languageStartAdListener;
    }

    @Override
    public final void onClick(View view) {
        SelectLanguageStart.handleNextAdClick(this.holder.activity);
    }
}
