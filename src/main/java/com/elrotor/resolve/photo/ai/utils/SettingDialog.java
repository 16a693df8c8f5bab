/*
 * Shows a dialog asking for a permission and, from its listener, opens this app's system settings
 * page so the user can grant the permission there.
 */
package com.elrotor.resolve.photo.ai.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elrotor.resolve.photo.ai.R;

import dialog.ActionHost;
import dialog.DialogClickListener;

public abstract class SettingDialog {

    public static void showSettingDialog(Activity activity) {
        ActionHost dialog = new ActionHost(activity);
        dialog.message = activity.getString(R.string.need_permission);
        dialog.title = activity.getString(R.string.need_permission_title);
        dialog.negativeText = activity.getString(R.string.cancel);
        dialog.positiveText = activity.getString(R.string.ok);
        // onClick reaches openSettings with the activity captured from the enclosing call.
        dialog.listener = new DialogClickListener() {
            @Override
            public void onClick() {
                openSettings(activity);
            }
        };
        dialog.show();
    }

    public static void openSettings(Activity activity) {
        Intent intent = new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The activity sees request code 101 in onActivityResult when the user comes back from the
        // settings page.
        activity.startActivityForResult(intent, 101);
    }
}
