package app.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ads.AdClosedListener;
import callback.ResultCallback;

import com.elrotor.resolve.photo.ai.screen.EditTranslateActivityNew;

import java.util.ArrayList;
import java.util.List;

public final class EditTranslateCallbacks implements AdClosedListener, ResultCallback, ActivityResultCallback {
    public final EditTranslateActivityNew activity;
    public final int mode;

    public EditTranslateCallbacks(EditTranslateActivityNew activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // app.ads.AdClosedListener
    public void onAdClosed(boolean z) {
        switch (this.mode) {
            case 0:
                EditTranslateActivityNew.launchGalleryPickerAlt(this.activity, z);
                return;
            case 2:
                EditTranslateActivityNew.launchGalleryPicker(this.activity, z);
                return;
            default:
                EditTranslateActivityNew.launchCameraActivity(this.activity, z);
                return;
        }
    }

    @Override // callback.ResultCallback
    public void onResult(boolean z, List items, List items2) {
        switch (this.mode) {
            case 1:
                EditTranslateActivityNew.onGalleryPermissionResult(this.activity, z, (ArrayList) items, (ArrayList) items2);
                return;
            case 3:
                EditTranslateActivityNew.onMediaPermissionResult(this.activity, z, (ArrayList) items, (ArrayList) items2);
                return;
            default:
                EditTranslateActivityNew.onCameraPermissionResult(this.activity, z, (ArrayList) items, (ArrayList) items2);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        EditTranslateActivityNew.onLauncherResult(this.activity, (ActivityResult) obj);
    }
}
