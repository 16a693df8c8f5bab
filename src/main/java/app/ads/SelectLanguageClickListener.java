/*
 * Click handler that calls SelectLanguageStart.handleNextAdClick with the activity held by the
 * given LanguageStartAdListener.
 */
package app.ads;

import android.view.View;

import app.listeners.LanguageStartAdListener;

import com.elrotor.resolve.photo.ai.screen.SelectLanguageStart;

public final class SelectLanguageClickListener implements android.view.View.OnClickListener {
    public final LanguageStartAdListener target;

    public SelectLanguageClickListener(final LanguageStartAdListener target) {
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        SelectLanguageStart.handleNextAdClick(this.target.activity);
    }
}
