package com.example.table

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds a main child (first) and a panel child (last). EXPANDED slides the panel up into view,
 * COLLAPSED slides it down out of view.
 */
class SlidingUpPanelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class PanelState { EXPANDED, COLLAPSED }

    private var state = PanelState.COLLAPSED

    fun getPanelState(): PanelState = state

    fun setPanelState(newState: PanelState) {
        state = newState
        val panel = getChildAt(childCount - 1) ?: return
        val hidden = height.toFloat()
        if (newState == PanelState.EXPANDED) {
            panel.translationY = hidden
            panel.animate().setDuration(300).translationY(0f)
        } else {
            panel.animate().setDuration(300).translationY(hidden)
        }
    }
}
