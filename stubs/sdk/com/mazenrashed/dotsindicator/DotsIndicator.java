// Stand-in for DotsIndicator (com.github.mazenrashed, not served): a row of round dots, one
// marked selected. The count comes from the layout attribute dots_count, else from initDots;
// selecting a dot past the end adds dots up to it.
package com.mazenrashed.dotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class DotsIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#3F51B5");
    private static final int UNSELECTED_COLOR = Color.parseColor("#BDBDBD");

    private int selection;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int dotsCount = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("dots_count".equals(attrs.getAttributeName(i))) {
                dotsCount = attrs.getAttributeIntValue(i, 0);
            }
        }
        initDots(dotsCount);
    }

    public void initDots(int dotsCount) {
        removeAllViews();
        for (int i = 0; i < dotsCount; i++) {
            addDot();
        }
        updateDots();
    }

    public void setDotSelection(int position) {
        while (getChildCount() <= position) {
            addDot();
        }
        selection = position;
        updateDots();
    }

    private void addDot() {
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(size / 2, 0, size / 2, 0);
        addView(new View(getContext()), params);
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
            getChildAt(i).setBackground(dot);
        }
    }
}
