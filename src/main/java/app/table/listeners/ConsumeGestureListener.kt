/*
 * Gesture listener that returns true for down and double-tap events, reporting both to
 * GestureDetector as handled.
 */
package app.table.listeners

import android.view.GestureDetector
import android.view.MotionEvent

class ConsumeGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean { return true }

    override fun onDown(e: MotionEvent): Boolean { return true }
}
