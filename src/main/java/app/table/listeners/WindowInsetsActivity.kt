/*
 * A base activity that lays out its screen around the system window insets. onStart registers the
 * activity as the insets listener of the content view. Each inset pass then pads the list and
 * pushes the title bar, sliding panel and empty-search box down by the top inset. The handler
 * casts itself to IsotopesActivityExperimental, so any other subclass throws ClassCastException.
 */
package app.table.listeners

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elrotor.resolve.photo.ai.R
import com.example.table.IsotopesActivityExperimental
import com.example.table.SlidingUpPanelLayout

abstract class WindowInsetsActivity : AppCompatActivity(), View.OnApplyWindowInsetsListener {
    var started = false

    final override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val top = insets.systemWindowInsetTop
        val bottom = insets.systemWindowInsetBottom
        val left = insets.systemWindowInsetLeft
        val right = insets.systemWindowInsetRight

        // Move the list, title bar, panel and search box below the status bar inset
        with(this as IsotopesActivityExperimental) {
            val recyclerView = findViewById<RecyclerView>(R.id.r_view)
            val titleBarHeight: Int = getResources().getDimensionPixelSize(R.dimen.title_bar)
            val margin: Int = getResources().getDimensionPixelSize(R.dimen.margin_space)
            // The top padding adds title bar, margin and inset. With a 56 px title bar, an 8 px
            // margin and a 24 px inset, the first row starts 88 px down. The bottom padding keeps
            // one title bar height clear.
            recyclerView.setPadding(0, titleBarHeight + margin + top, 0, getResources().getDimensionPixelSize(R.dimen.title_bar))

            val titleBar = findViewById<FrameLayout>(R.id.common_title_back_iso)
            val titleParams = titleBar.layoutParams
            // The bar's height grows by the inset rather than the bar being moved down by a
            // margin.
            titleParams.height = top + getResources().getDimensionPixelSize(R.dimen.title_bar)
            titleBar.layoutParams = titleParams

            val sliding = findViewById<SlidingUpPanelLayout>(R.id.sliding_layout_i)
            val panelParams = sliding.layoutParams as ViewGroup.MarginLayoutParams
            panelParams.topMargin = top + getResources().getDimensionPixelSize(R.dimen.panel_margin)
            sliding.layoutParams = panelParams

            val emptySearchBox = findViewById<LinearLayout>(R.id.empty_search_box_iso);
            val emptyBoxParams = emptySearchBox.layoutParams as ViewGroup.MarginLayoutParams
            emptyBoxParams.topMargin = getResources().getDimensionPixelSize(R.dimen.title_bar) + top
            emptySearchBox.layoutParams = emptyBoxParams
        }

        // Consuming the insets stops them from being passed further down to child views, so they
        // are not applied twice.
        return insets.consumeSystemWindowInsets()
    }

    final override fun onStart() {
        super.onStart()
        // The listener is registered on every start and runs on the next inset dispatch, not at
        // once. started becomes true on the first start and stays true.
        findViewById<View>(android.R.id.content).setOnApplyWindowInsetsListener(this)
        if(!started) {
            started = true
        }
    }
}
