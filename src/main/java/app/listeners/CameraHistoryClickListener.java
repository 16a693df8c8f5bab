/*
 * Forwards clicks on the camera-history screen to static handlers on ViewCameraHistoryActivity.
 * The mode fixed at construction picks the handler, so one listener class can serve several
 * buttons.
 */
package app.listeners;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.ViewCameraHistoryActivity;

public final class CameraHistoryClickListener implements View.OnClickListener {
    public final ViewCameraHistoryActivity activity;
    public final int mode;

    public CameraHistoryClickListener(ViewCameraHistoryActivity viewCameraHistoryActivity, int mode) {
        this.mode = mode;
        this.activity = viewCameraHistoryActivity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes back and mode 1 opens the AI chat. Every other value, not only 2, falls
        // through to the buy-pro handler.
        switch (this.mode) {
            case 0:
                ViewCameraHistoryActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                ViewCameraHistoryActivity.onAiChatClicked(this.activity, view);
                return;
            default:
                ViewCameraHistoryActivity.onBuyProClicked(this.activity, view);
                return;
        }
    }
}
