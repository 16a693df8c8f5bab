/*
 * One object that can act as ad-closed listener, permission-request callback and activity-result
 * callback for the edit-and-translate screen, forwarding each event to a static method on
 * EditTranslateActivityNew. The mode fixed at construction picks the target. The two switches use
 * different case sets, so the same mode means a different action in each role.
 */
package app.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ads.AdClosedListener;
import com.permissionx.guolindev.callback.RequestCallback;

import com.elrotor.resolve.photo.ai.screen.EditTranslateActivityNew;

import java.util.ArrayList;
import java.util.List;

public final class EditTranslateCallbacks implements AdClosedListener, RequestCallback, ActivityResultCallback {
    public final EditTranslateActivityNew activity;
    public final int mode;

    public EditTranslateCallbacks(EditTranslateActivityNew activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onAdClosed(boolean adDisplayed) {
        // Mode 0 opens the alternate gallery picker and mode 2 the gallery picker. Any other mode,
        // including 1 and 3, launches the camera. adDisplayed is passed on unchanged.
        switch (this.mode) {
            case 0:
                EditTranslateActivityNew.launchGalleryPickerAlt(this.activity, adDisplayed);
                return;
            case 2:
                EditTranslateActivityNew.launchGalleryPicker(this.activity, adDisplayed);
                return;
            default:
                EditTranslateActivityNew.launchCameraActivity(this.activity, adDisplayed);
                return;
        }
    }

    @Override
    public void onResult(boolean allGranted, List grantedList, List deniedList) {
        // Mode 1 goes to the gallery result and mode 3 to the media result; all others go to the
        // camera result. The lists are cast to ArrayList, so any other List type throws
        // ClassCastException.
        switch (this.mode) {
            case 1:
                EditTranslateActivityNew.onGalleryPermissionResult(this.activity, allGranted, (ArrayList) grantedList, (ArrayList) deniedList);
                return;
            case 3:
                EditTranslateActivityNew.onMediaPermissionResult(this.activity, allGranted, (ArrayList) grantedList, (ArrayList) deniedList);
                return;
            default:
                EditTranslateActivityNew.onCameraPermissionResult(this.activity, allGranted, (ArrayList) grantedList, (ArrayList) deniedList);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // Mode is ignored here: every instance routes launcher results to onLauncherResult.
        EditTranslateActivityNew.onLauncherResult(this.activity, (ActivityResult) obj);
    }
}
