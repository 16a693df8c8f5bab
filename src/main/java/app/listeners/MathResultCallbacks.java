package app.listeners;

import app.ads.AdClosedListener;
import dialogs.DialogClickListener;

import com.elrotor.resolve.photo.ai.screen.MathResultActivity;
import com.elrotor.resolve.photo.ai.screen.MathResultActivity$loadingResult$1;

public final class MathResultCallbacks implements AdClosedListener, DialogClickListener {
    public final MathResultActivity activity;

    public MathResultCallbacks(MathResultActivity mathResultActivity) {
        this.activity = mathResultActivity;
    }

    @Override // app.ads.AdClosedListener
    public void onAdClosed(boolean z) {
        MathResultActivity.openCameraHistory(this.activity, z);
    }

    @Override // dialogs.DialogClickListener
    public void onClick() {
        MathResultActivity$loadingResult$1.onDialogClick(this.activity);
    }
}
