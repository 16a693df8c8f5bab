/*
 * ViewPager whose paging can be switched off: while swipeEnabled is false both touch hooks return
 * false without reaching the superclass, so drags are neither intercepted nor turned into page
 * scrolls.
 */
package com.ads.control.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonSwipeableViewPager extends ViewPager {
    public boolean swipeEnabled;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swiping starts enabled.
        swipeEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.swipeEnabled && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.swipeEnabled && super.onTouchEvent(ev);
    }

    public void setSwipeEnabled(boolean enable) {
        this.swipeEnabled = enable;
    }

}
