/*
 * Ad-click callback for the start-up language screen: clicking an ad calls
 * SelectLanguageStart.revealNextButton for the activity given at construction.
 */
package app.listeners;

import app.ads.ClickAdsListener;

import com.elrotor.resolve.photo.ai.screen.SelectLanguageStart;

public final class LanguageStartAdListener implements ClickAdsListener {
    public final SelectLanguageStart activity;

    public LanguageStartAdListener(SelectLanguageStart selectLanguageStart) {
        this.activity = selectLanguageStart;
    }

    @Override
    public void onClickAds() {
        SelectLanguageStart.revealNextButton(this.activity);
    }
}
