package animation

import android.view.View

object ViewAnimations {
    /** Fades [view] out over [duration] ms, then sets it GONE with its alpha restored. */
    @JvmStatic
    fun hideAnimated(view: View, duration: Long) {
        view.animate().setDuration(duration).alpha(0f).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }
    }
}
