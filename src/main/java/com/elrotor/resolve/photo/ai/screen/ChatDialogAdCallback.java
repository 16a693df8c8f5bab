package com.elrotor.resolve.photo.ai.screen;

import com.elrotor.resolve.photo.ai.base.BaseActivity;

import app.ads.AdClosedListener;

/**
 * Ad-closed callback that continues to the chat.
 *
 * <p>{@code mode} picks the call site:
 * <ul>
 *   <li>{@code 0} = {@code EditTranslateActivityNew}</li>
 *   <li>any other value = {@code ViewCameraHistoryActivity}</li>
 * </ul>
 */
public final class ChatDialogAdCallback implements AdClosedListener {

    public final int mode;
    public final BaseActivity activity;
    public final String text;

    public ChatDialogAdCallback(BaseActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onAdClosed(boolean adDisplayed) {
        // Only 0 selects EditTranslateActivityNew. Every other value, not just 1, casts activity
        // to ViewCameraHistoryActivity, so a mismatched activity throws ClassCastException.
        switch (mode) {
            case 0:
                // adDisplayed from the ad is passed through unchanged to decide how the chat opens.
                EditTranslateActivityNew.openChatScreen(
                        (EditTranslateActivityNew) activity, text, adDisplayed);
                break;
            case 1:
            default:
                ViewCameraHistoryActivity.openChatWithCaption(
                        (ViewCameraHistoryActivity) activity, text, adDisplayed);
                break;
        }
    }
}
