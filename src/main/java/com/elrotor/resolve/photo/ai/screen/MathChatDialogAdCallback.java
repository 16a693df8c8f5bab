package com.elrotor.resolve.photo.ai.screen;

import app.ads.AdClosedListener;

/**
 * Ad-closed callback that continues to the chat from {@code MathResultActivity}.
 *
 * <p>{@code mode} picks the call site:
 * <ul>
 *   <li>{@code 0} = result loading</li>
 *   <li>any other value = click on the result view</li>
 * </ul>
 */
public final class MathChatDialogAdCallback implements AdClosedListener {

    public final int mode;
    public final MathResultActivity activity;
    public final String text;

    public MathChatDialogAdCallback(MathResultActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onAdClosed(boolean adDisplayed) {
        // Only 0 takes the result-loading path. Any other value uses the result-view click path.
        // Both pass text and adDisplayed through unchanged.
        switch (mode) {
            case 0:
                MathResultActivity.openChat(activity, text, adDisplayed);
                break;
            case 1:
            default:
                MathResultActivity.openChat(activity, text, adDisplayed);
                break;
        }
    }
}
