/*
 * Builds file paths under a "data" folder in the AdsManager instance's files directory, creating
 * that folder when needed, and hides the soft keyboard for an activity.
 */
package com.elrotor.resolve.photo.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import base.AdsManager;

import java.io.File;

public abstract class FileHelper {
    public static String getDataFolder() {
        File dir = new File(AdsManager.getInstance().getFilesDir() + File.separator + "data");
        if (!dir.isDirectory()) dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getNewPaintPath() {
        // Paths differ only by the millisecond timestamp, so two calls in the same millisecond
        // return the same path.
        return getDataFolder() + "math_paint_" + System.currentTimeMillis() + ".webp";
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null & view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
