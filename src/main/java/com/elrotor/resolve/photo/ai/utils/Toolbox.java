package com.elrotor.resolve.photo.ai.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public abstract class Toolbox {
    /**
     * The caps are clamped to 1080 and 1920. Landscape scales by width and portrait by height,
     * with integer truncation. For example, 4000x3000 with maxWidth 1080 gives 1080x810.
     */
    public static int[] getNewSizeBtm(int maxWidth, int maxHeight, int oldWidth, int oldHeight) {
        maxWidth = maxWidth > 1080 ? 1080 : maxWidth;
        maxHeight = maxHeight > 1920 ? 1920 : maxHeight;
        int widthLimit;
        int heightLimit;
        widthLimit = oldWidth > maxWidth ? maxWidth : oldWidth;
        heightLimit = oldHeight > maxHeight ? maxHeight : oldHeight;
        int[] sides;
        if (oldWidth >= oldHeight) {
            if (oldWidth > widthLimit) {
                sides = new int[]{widthLimit, oldHeight * widthLimit / oldWidth};
            } else {
                sides = new int[]{oldWidth, oldHeight};
            }
        } else {
            if (oldHeight > heightLimit) {
                // For example, 3000x4000 with maxHeight 1920 gives 1440x1920.
                sides = new int[]{oldWidth * heightLimit / oldHeight, heightLimit};
            } else {
                sides = new int[]{oldWidth, oldHeight};
            }
        }
        return sides;
    }
    /**
     * The two axes scale independently, so the aspect ratio changes unless the caller preserves
     * it. With keepOld false, the source is recycled and must not be used afterwards.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean keepOld) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, width, height, matrix, false);
        // createBitmap may hand back the source itself, which must then stay alive
        if (!keepOld && resizedBitmap != bitmap) bitmap.recycle();
        return resizedBitmap;
    }

}
