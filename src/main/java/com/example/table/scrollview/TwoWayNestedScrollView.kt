/*
 * A single-child frame that lets the child be any size and pans it with a drag in any direction.
 * Measurement gives the child no limits. Touch interception stays passive until the finger moves
 * past the touch slop, so taps still reach the child. After that, each move scrolls by the
 * finger's delta, and scrollTo keeps the offset inside the child's bounds.
 */
package com.example.table.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** A frame whose one child may be wider and taller than it; dragging scrolls both ways. */
class TwoWayNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    override fun measureChild(child: View, parentWidthSpec: Int, parentHeightSpec: Int) {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Unspecified in both directions, so the child takes its own full size, which can be
        // larger than this frame.
        child.measure(unspecified, unspecified)
    }

    override fun measureChildWithMargins(child: View, widthSpec: Int, widthUsed: Int, heightSpec: Int, heightUsed: Int) {
        // Margins are ignored, and the child is measured the same way as above.
        measureChild(child, widthSpec, heightSpec)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = ev.x; lastY = ev.y; dragging = false }
            MotionEvent.ACTION_MOVE ->
                if (abs(ev.x - lastX) > touchSlop || abs(ev.y - lastY) > touchSlop) dragging = true
        }
        // Once the finger moves past the touch slop on either axis, the gesture is taken from the
        // child and later events come to onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = ev.x; lastY = ev.y }
            MotionEvent.ACTION_MOVE -> {
                // Content moves with the finger, so the scroll is the negative of the finger's
                // motion. Fractions of a pixel are truncated on each move.
                scrollBy((lastX - ev.x).toInt(), (lastY - ev.y).toInt())
                lastX = ev.x; lastY = ev.y
            }
        }
        return true
    }

    override fun scrollTo(x: Int, y: Int) {
        val child = getChildAt(0) ?: return
        // Clamped to 0..(child size - frame size). For a child 1000 px wide in a 400 px frame, x
        // stays within 0..600. A child smaller than the frame stays at 0.
        super.scrollTo(
            max(0, min(x, child.width - width)),
            max(0, min(y, child.height - height))
        )
    }
}
