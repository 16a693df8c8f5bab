package com.elrotor.resolve.photo.ai.customview.photoview;

import android.graphics.RectF;

/**
 * Told the displayed rectangle of the image each time PhotoView's matrix changes.
 */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
