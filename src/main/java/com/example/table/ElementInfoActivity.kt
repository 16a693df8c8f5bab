/*
 * Shows the details of one element, with two overlay panels: the shell panel and the emission
 * panel. Each panel is a card plus a blur background behind it. Tapping a trigger shows a card and
 * its background at once, without animation. A close button, a tap on the background, or the back
 * key fades them out over 300 ms. Two preference values, read once in onCreate, decide the layout:
 * an offline flag hides the emission image, and a pro value reveals the extra property sections.
 * Property views are refreshed in onCreate and again on every resume.
 */
package com.example.table

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import animation.ViewAnimations
import base.ElementBaseActivity
import com.elrotor.resolve.photo.ai.R
import com.example.table.blurview.RealtimeBlurView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ElementInfoActivity : ElementBaseActivity() {

    /**
     * Each press closes at most one layer: first the shell overlay, then the emission panel, and
     * only then the normal back action. The shell check reads the blur background's visibility,
     * not the card's.
     */
    override fun onBackPressed() {
        val shellBackground = findViewById<RealtimeBlurView>(R.id.shell_background)
        if (shellBackground.visibility == View.VISIBLE) {
            ViewAnimations.hideAnimated(
                findViewById<View>(R.id.shell),
                300
            )
            ViewAnimations.hideAnimated(shellBackground, 300)
            // Returning here keeps one press from both closing an overlay and leaving the screen.
            return
        }
        val detailEmission = findViewById<CardView>(R.id.detail_emission)
        if (detailEmission.visibility == View.VISIBLE) {

            ViewAnimations.hideAnimated(
                detailEmission,
                300
            )
            ViewAnimations.hideAnimated(
                findViewById(R.id.detail_emission_background),
                300
            )
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_element_info)
        val scrollView = findViewById<View>(R.id.scr_view)
        scrollView.visibility = View.VISIBLE
        // The scroll view starts fully transparent at DEFAULT_VALUE (0) and fades to 1.
        scrollView.alpha = DEFAULT_VALUE.toFloat()
        // animate() returns the same animator for this view, so this duration applies to the alpha
        // animation on the next line.
        scrollView.animate().duration = 300
        scrollView.animate().alpha(1.0f)
        initViews()
        // Both panels start hidden. The click listeners below show them without animation.
        findViewById<CardView>(R.id.shell).visibility = View.GONE
        findViewById<CardView>(R.id.detail_emission).visibility = View.GONE
        // Shows the card and its background together, because onBackPressed checks the background
        // to decide whether the shell overlay is open.
        findViewById<CardView>(R.id.electron_view).setOnClickListener { v: View? ->
            findViewById<View>(R.id.shell).visibility = View.VISIBLE
            findViewById<View>(R.id.shell_background).visibility = View.VISIBLE
        }
        findViewById<FloatingActionButton>(R.id.close_shell_btn).setOnClickListener { v: View? ->
            ViewAnimations.hideAnimated(findViewById(R.id.shell), 300)
            ViewAnimations.hideAnimated(findViewById(R.id.shell_background), 300)
        }
        // A tap on the blur area around the card closes the panel, just like the close button.
        findViewById<RealtimeBlurView>(R.id.shell_background)
            .setOnClickListener { v: View? ->
                ViewAnimations.hideAnimated(findViewById(R.id.shell), 300)
                ViewAnimations.hideAnimated(findViewById(R.id.shell_background), 300)
            }
        findViewById<ImageView>(R.id.sp_img).setOnClickListener { v: View? ->
            findViewById<View>(R.id.detail_emission).visibility = View.VISIBLE
            findViewById<View>(R.id.detail_emission_background).visibility = View.VISIBLE
        }
        findViewById<FloatingActionButton>(R.id.close_emission_btn).setOnClickListener { v: View? ->
            ViewAnimations.hideAnimated(findViewById(R.id.detail_emission), 300)
            ViewAnimations.hideAnimated(findViewById(R.id.detail_emission_background), 300)
        }
        findViewById<RealtimeBlurView>(R.id.detail_emission_background)
            .setOnClickListener { v: View? ->
                ViewAnimations.hideAnimated(findViewById(R.id.detail_emission), 300)
                ViewAnimations.hideAnimated(findViewById(R.id.detail_emission_background), 300)
            }
        // Offline_Value defaults to 0 when unset, so the online layout is the default. Only a
        // stored value of exactly 1 selects offline mode.
        if (getSharedPreferences(
                "Offline_Preference",
                MODE_PRIVATE
            ).getInt("Offline_Value", 0) == 1
        ) {
            findViewById<FrameLayout>(R.id.frame).visibility = View.GONE
            findViewById<Space>(R.id.offline_space).visibility = View.VISIBLE
            // While sp_img is hidden, its click listener cannot fire, so the emission panel cannot
            // be opened in offline mode.
            findViewById<ImageView>(R.id.sp_img).visibility = View.GONE
            findViewById<TextView>(R.id.sp_offline).visibility = View.VISIBLE
            findViewById<TextView>(R.id.sp_offline).text = "Go online for emission lines"
        } else {
            findViewById<FrameLayout>(R.id.frame).visibility = View.VISIBLE
            findViewById<Space>(R.id.offline_space).visibility = View.GONE
            findViewById<ImageView>(R.id.sp_img).visibility = View.VISIBLE
            findViewById<TextView>(R.id.sp_offline).visibility = View.GONE
        }
        findViewById<FloatingActionButton>(R.id.next_btn)
            .setOnClickListener { v: View? -> nextElement() }
        findViewById<FloatingActionButton>(R.id.previous_btn)
            .setOnClickListener { v: View? -> previousElement() }
        // onResume always follows onCreate, so on first launch this refresh runs twice.
        refreshPropertyViews()
        val overview = findViewById<View>(R.id.overview_inc)
        val properties = findViewById<View>(R.id.properties_inc)
        overview.alpha = DEFAULT_VALUE.toFloat()
        overview.animate().duration = 150
        overview.animate().alpha(1.0f)
        // The properties section appears after 150 ms, the same length as the overview fade.
        Handler().postDelayed({ properties.visibility = View.VISIBLE }, 150)
        // These flags let the layout extend behind the navigation bar while keeping its insets
        // stable.
        findViewById<ConstraintLayout>(R.id.view).setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        )
        // Calls super.onBackPressed directly, skipping the override above, so this button leaves
        // the screen even when a panel is open.
        findViewById<ImageButton>(R.id.back_btn).setOnClickListener { v: View? -> super.onBackPressed() }
        findViewById<FloatingActionButton>(R.id.edit_fav_btn)
            .setOnClickListener { v: View? -> }
        findViewById<AppCompatButton>(R.id.i_btn).setOnClickListener { v: View? -> }
        findViewById<TextView>(R.id.get_pro_btn).setOnClickListener { v: View? -> }
        findViewById<TextView>(R.id.get_pro_hardness_btn).setOnClickListener { v: View? -> }
        // pro
        if (getSharedPreferences(
                "Pro_Preference",
                MODE_PRIVATE
            ).getInt("Pro_Value", 1) == 100
        ) {
            findViewById<FrameLayout>(R.id.pro_box).visibility = View.GONE
            findViewById<LinearLayout>(R.id.more_properties)
                .visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.pro_hardness_box).visibility = View.GONE
            findViewById<LinearLayout>(R.id.hardness_properties)
                .visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.more_properties)
                .visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.hardness_properties)
                .visibility = View.INVISIBLE
        }
    }

    /**
     * Re-runs the refresh each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        refreshPropertyViews()
    }

    companion object {
        /**
         * Used as the starting alpha of the fade-in animations in onCreate.
         */
        const val DEFAULT_VALUE = 0
    }
}
