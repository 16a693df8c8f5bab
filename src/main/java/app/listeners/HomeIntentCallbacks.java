package app.listeners;

import android.content.Intent;

import app.ads.AdClosedListener;
import callback.ResultCallback;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class HomeIntentCallbacks implements AdClosedListener, ResultCallback {
    public final HomeActivity activity;
    public final int mode;
    public final Intent intent;

    public HomeIntentCallbacks(HomeActivity homeActivity, Intent intent, int i) {
        this.mode = i;
        this.activity = homeActivity;
        this.intent = intent;
    }

    public HomeIntentCallbacks(HomeActivity homeActivity, Intent intent) {
        this.mode = 5;
        this.intent = intent;
        this.activity = homeActivity;
    }

    @Override // app.ads.AdClosedListener
    public void onAdClosed(boolean z) {
        switch (this.mode) {
            case 0:
                HomeActivity.cropFromIntentDirect(this.intent, this.activity, z);
                return;
            case 2:
                HomeActivity.cropFromIntent(this.intent, this.activity, z);
                return;
            case 4:
                HomeActivity.launchDetailIntent(this.intent, this.activity, z);
                return;
            default:
                HomeActivity.openEditTranslate(this.intent, this.activity, z);
                return;
        }
    }

    @Override // callback.ResultCallback
    public void onResult(boolean z, List items, List items2) {
        switch (this.mode) {
            case 1:
                HomeActivity.onCropPermissionResult(this.activity, this.intent, z, (ArrayList) items, (ArrayList) items2);
                return;
            default:
                HomeActivity.onCropPermissionOutcome(this.activity, this.intent, z, (ArrayList) items, (ArrayList) items2);
                return;
        }
    }
}
