/*
 * Declares no methods, so an implementation has no callbacks to supply.
 */
package com.elrotor.resolve.photo.ai.customview.photoview;

public interface OnViewDragListener {
}
