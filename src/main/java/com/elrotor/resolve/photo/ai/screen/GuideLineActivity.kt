/*
 * Shows a three-page onboarding pager that only the next button can move at first, because swiping
 * stays off until the last page. The pos field is shared between the page listener and the next
 * button, and keeps the two in step. On the last page the next button hides and one of two
 * continue buttons appears, picked by a preference; the banner gives way to the native ad area.
 * Continue shows an interstitial and then opens ChildPrivacyActivity. If the user tapped the
 * native ad, onResume presses continue once for them when they return.
 */
package com.elrotor.resolve.photo.ai.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ads.AdClosedListener
import app.ads.AdManager
import app.ads.ClickAdsListener
import com.ads.control.customview.NonSwipeableViewPager
import com.bumptech.glide.Glide
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.rey.material.widget.TextView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.di.AppPrefs

open class GuideLineActivity : BaseActivity() {
    /**
     * The current page index, from 0 to 2; both onPageSelected and the next button write it.
     */
    private var pos = 0
    /**
     * Set by the native ad click callback and used up once in onResume.
     */
    private var isClickAds = false
    private lateinit var viewpager: NonSwipeableViewPager
    private lateinit var indicator: DotsIndicator
    private lateinit var rlt_next: com.rey.material.widget.RelativeLayout;
    private lateinit var tvNext: TextView;
    private lateinit var rlt_native_banner: RelativeLayout;
    private lateinit var tvNextSecond: TextView;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusBar()
        isHideNavigationBar = true
        // A preference picks the layout, so both layouts need to supply every id looked up below.
        if (AppPrefs.getBoolean("GuideLineActivity_layout_top")){
            setContentView(R.layout.ads_activity_guide_line_top)
        }else{
            setContentView(R.layout.ads_activity_guide_line)
        }


        // The class name is passed as the banner's key, and the banner goes into the child
        // container inside rlt_native_banner.
        AdManager.getInstance().loadBanner(
            this,
            javaClass.toString(),
            findViewById<RelativeLayout>(R.id.rlt_native_banner_child), true
        )
        AdManager.getInstance().showNativeControl(
            this, "GuideLineActivityNative", null, null, null, AppPrefs.getInt("margin_native_distance"),object : ClickAdsListener {
                override fun onClickAds() {
                    isClickAds =true
                }
            }
        )

        tvNext = findViewById(R.id.tvNext)
        tvNextSecond = findViewById(R.id.tvNextSecond)
        rlt_next = findViewById(R.id.rlt_next)
        rlt_native = findViewById(R.id.rlt_native)
        rlt_native_banner = findViewById(R.id.rlt_native_banner)
        indicator = findViewById(R.id.indicator)
        viewpager = findViewById(R.id.viewpager)
        val adapter = GuidePagerAdapter(this)
        viewpager?.adapter = adapter
        indicator.attachTo(viewpager)
        // With swiping off, the first two pages can only be left through rlt_next.
        viewpager?.setSwipeEnabled(false)
        // Start state for page 0: both continue buttons and the native area are hidden, and
        // rlt_next and the banner stay visible.
        tvNext?.visibility = View.GONE
        tvNextSecond?.visibility = View.GONE
        rlt_native?.visibility = View.GONE
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                pos = position
                // Index 2 is the last of the three pages. Here swiping turns on, and the banner
                // goes INVISIBLE rather than GONE, so it still holds its space.
                if (position == 2) {
                    viewpager?.setSwipeEnabled(true)
                    if (AppPrefs.getBoolean("guideline_show_button_full")) {
                        tvNext?.visibility = View.VISIBLE
                        tvNextSecond?.visibility = View.GONE
                    } else {
                        tvNext?.visibility = View.GONE
                        tvNextSecond?.visibility = View.VISIBLE
                    }
                    rlt_next?.visibility = View.GONE
                    rlt_native?.visibility = View.VISIBLE
                    rlt_native_banner?.visibility = View.INVISIBLE
                } else {
                    tvNext?.visibility = View.GONE
                    tvNextSecond?.visibility = View.GONE
                    rlt_next?.visibility = View.VISIBLE
                    rlt_native?.visibility = View.GONE
                    rlt_native_banner?.visibility = View.VISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        rlt_next?.setOnClickListener({
            // Capped at 2. For example, a click at pos 1 makes pos 2, moves the pager, and
            // onPageSelected(2) then changes the buttons.
            if (pos < 2) {
                pos += 1
                // post delays the page change until the current click has been handled.
                viewpager?.post {
                    viewpager?.setCurrentItem(
                        pos,
                        true
                    )
                }

            }
        })
        tvNext?.setOnClickListener({
            // ChildPrivacyActivity opens whatever isShow says, and this activity stays on the back
            // stack beneath it.
            AdManager.getInstance().showInterstitial(object : AdClosedListener {
                override fun onAdClosed(isShow: Boolean) {
                    startActivity(Intent(this@GuideLineActivity, ChildPrivacyActivity::class.java))
                }
            })
        })
        // Both continue buttons share one path by forwarding the click to tvNext.
        tvNextSecond?.setOnClickListener({tvNext?.performClick()})

    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before the click, so later resumes do not continue again; any
        // exception the click throws is ignored.
        if (isClickAds) {
            isClickAds = false
            try {
                tvNext.performClick()
            } catch (_: Exception) {
            }
        }

    }

    /**
     * Each page is built fresh when it is needed and removed when it is destroyed; the page view
     * is its own key object.
     */
    inner class GuidePagerAdapter(private var mContext: Context) : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(mContext)
            val layout =
                inflater.inflate(R.layout.ads_fragment_guide_line, container, false)
            // Inflated without attaching and then added by hand, since instantiateItem has to
            // place the page in the container itself.
            container.addView(layout)
            val imv_intro = layout.findViewById<ImageView>(R.id.imv_intro)
            val tv_detail = layout.findViewById<TextView>(R.id.tv_detail)
            // Each position has its own image and text; any other position would keep the layout's
            // defaults, but getCount allows only 0 to 2.
            if (position == 0) {
                Glide.with(this@GuideLineActivity).load(
                    R.drawable.img_intro_1
                ).into(imv_intro)
                tv_detail.text = getString(R.string.intro_1)

            } else if (position == 1) {
                Glide.with(this@GuideLineActivity).load(
                    R.drawable.img_intro_2
                ).into(imv_intro)
                tv_detail.text = getString(R.string.intro_2)
            } else if (position == 2) {
                Glide.with(this@GuideLineActivity).load(
                    R.drawable.img_intro_3
                ).into(imv_intro)
                tv_detail.text = getString(R.string.intro_3)
            }
            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * This has to agree with the pos < 2 limit and the position == 2 checks in the activity.
         */
        override fun getCount(): Int {
            return 3
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Every page has an empty title.
            return ""
        }
    }
}
