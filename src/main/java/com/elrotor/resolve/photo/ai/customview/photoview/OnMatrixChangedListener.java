package com.elrotor.resolve.photo.ai.customview.photoview;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface OnMatrixChangedListener {
}
