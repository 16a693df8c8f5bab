/*
 * Callbacks for drag, fling and scale gestures; one scale variant also carries the pan offsets dx
 * and dy.
 */
package com.elrotor.resolve.photo.ai.customview.photoview;

interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
