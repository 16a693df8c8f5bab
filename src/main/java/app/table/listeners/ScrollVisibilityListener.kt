package app.table.listeners

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import com.example.table.MainPeriodicActivity
import com.example.table.scrollview.TwoWayNestedScrollView
import com.elrotor.resolve.photo.ai.R
import preferences.PreferencesHolder

/**
 * Fades more_btn out while scrolling down and back in otherwise, only when Hide_Value is 1.
 */
class ScrollVisibilityListener(private val prefs: PreferencesHolder, private val activity: MainPeriodicActivity) : ViewTreeObserver.OnScrollChangedListener {

    private var lastScrollY = 0f
    private val hideHandler = Handler()

    override fun onScrollChanged() {
        if(prefs.preferences.getInt("Hide_Value", 0) == 1) {
            activity.run {
                // An unchanged scrollY, as with a purely horizontal scroll, takes the show branch.
                if (findViewById<TwoWayNestedScrollView>(R.id.scrollView).scrollY > lastScrollY) {
                    findViewById<View>(R.id.more_btn).apply {
                        animate().setDuration(150).alpha(0.0f)
                        // Set 1 ms after the 150 ms fade, so the button stops taking clicks once
                        // it is transparent.
                        hideHandler.postDelayed( { visibility = View.INVISIBLE }, 151)
                    }
                } else {
                    // A hide still pending from a scroll down is dropped, so the button stays shown.
                    hideHandler.removeCallbacksAndMessages(null)
                    findViewById<View>(R.id.more_btn).apply {
                        // A hidden button fades in from transparent, a shown one goes on from its
                        // alpha.
                        if (visibility != View.VISIBLE) alpha = 0.0f
                        visibility = View.VISIBLE
                        animate().setDuration(150).alpha(1.0f)
                    }
                }
                lastScrollY = findViewById<TwoWayNestedScrollView>(R.id.scrollView).scrollY.toFloat()
            }
        }
    }
}
