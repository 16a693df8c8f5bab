/*
 * Converts density-independent pixels to screen pixels using the AdsManager instance's resources.
 * It also tints an ImageView or a Drawable with a single colour, using the API that each Android
 * version supports.
 */
package com.elrotor.resolve.photo.ai.utils;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import base.AdsManager;

public abstract class Utils {
    public static float dpToPx(float dp) {
        DisplayMetrics metrics = AdsManager.getInstance().getResources().getDisplayMetrics();
        // A baseline of 160 dpi maps 1dp to 1px, so at 480 dpi, 10dp gives 30px.
        return dp * (metrics.densityDpi / 160f);
    }

    public static void setColorFilter(ImageView imageView, int color){
        if(imageView == null) return;
        // SRC_IN keeps each pixel's alpha and replaces its colour. BlendModeColorFilter is used
        // from Android 10 on, and older versions use the PorterDuff overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageView.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
        } else {
            // noinspection deprecation
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setColorFilter(Drawable drawable, int color){
        if(drawable == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

}
