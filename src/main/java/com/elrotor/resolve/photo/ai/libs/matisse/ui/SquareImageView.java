/*
 * Forces an image view to be square: after the normal measure pass, the measured height is
 * replaced with the measured width, so only the width constraint decides the cell size.
 */
package com.elrotor.resolve.photo.ai.libs.matisse.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent pass must run first, because getMeasuredWidth only holds this pass's result
        // after it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Square cell sized by the measured width, whatever height the image gives
        int cellSize = getMeasuredWidth();
        setMeasuredDimension(cellSize, cellSize);
    }
}
