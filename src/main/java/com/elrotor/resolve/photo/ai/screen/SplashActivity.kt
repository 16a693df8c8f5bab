/*
 * Runs a splash screen that plays three fade-ins in a chain, with the top image first, then the
 * app name, then the content text, and hands over to the open-ad step when the last one ends. Each
 * animation's end listener makes its own view visible and starts the next animation. Only the last
 * listener calls showOpenAds. showOpenAds builds one AdCallback and installs it on the app's
 * open-ad manager unless a force-update prompt is shown. That callback sends the user to
 * HomeActivity or SelectLanguageStart and logs an event, while onShow only backdates
 * AdManager.loadTime. onCreate must bind the views before it starts the animations.
 */
package com.elrotor.resolve.photo.ai.screen

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.AppOpenAdManager
import app.ads.logFirebaseEvent
import app.ads2.NativeAdHelper
import app.di.AppPrefs
import config.RemoteConfig
import com.ads.control.activity.SplashBaseActivity
import com.ads.control.admob.AdsOpenManager
import com.bumptech.glide.Glide
import com.elrotor.resolve.photo.ai.App
import com.elrotor.resolve.photo.ai.R
import com.rey.material.widget.TextView

class SplashActivity : SplashBaseActivity() {

    /**
     * All three animations come from the same fade-in resource but are separate instances, so each
     * keeps its own duration and listener.
     */
    private lateinit var topIconAnimation: Animation
    private lateinit var appNameAnimation: Animation
    private lateinit var contentAnimation: Animation
    private lateinit var ic_top_splash: ImageView
    private lateinit var app_name: TextView
    private lateinit var tv_app_content: TextView

    private fun initActionView() {

        initAnimation()
    }

    private fun initAnimation() {
        topIconAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in)
        // Fast mode cuts each step from 500 to 200 ms, so the whole chain lasts 600 ms instead of
        // 1500 ms before showOpenAds runs.
        topIconAnimation.duration = if (AppPrefs.isFastMode()) 200 else 500
        appNameAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in)
        appNameAnimation.duration = if (AppPrefs.isFastMode()) 200 else 500
        contentAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in)
        contentAnimation.duration = if (AppPrefs.isFastMode()) 200 else 500
        // Only the first animation is started here; the listeners below start the other two one
        // after another.
        ic_top_splash.startAnimation(topIconAnimation)
        topIconAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                try {
                    ic_top_splash.visibility = View.VISIBLE
                    app_name.startAnimation(appNameAnimation)
                } catch (ignored: Exception) {
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        appNameAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                try {
                    app_name.visibility = View.VISIBLE
                    tv_app_content.startAnimation(contentAnimation)
                } catch (ignored: Exception) {
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        contentAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                try {
                    tv_app_content.visibility = View.VISIBLE
                } catch (ignored: Exception) {
                }
                // This call sits outside the try, so it still runs if making the text visible
                // throws.
                showOpenAds()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
    }

    private fun initIdView() {
        // These lateinit views must be bound before initActionView, because initAnimation uses
        // them at once and would otherwise throw UninitializedPropertyAccessException.
        app_name = findViewById(R.id.app_name)
        ic_top_splash = findViewById(R.id.ic_top_splash)
        tv_app_content = findViewById(R.id.tv_app_content)
    }


    private fun initValue() {

    }

    private fun initView() {

    }

    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestFullScreen()
        setContentView(R.layout.chemistry_activity_splash)
        initValue()
        initIdView()
        initView()
        // This runs after initIdView and starts the animation chain that ends in showOpenAds.
        initActionView()
        Glide.with(this).load(R.drawable.bg_splash).into(findViewById<ImageView>(R.id.imgBottom))
        Glide.with(this).load(R.drawable.bg_splash).into(findViewById<ImageView>(R.id.imgTop))
        Glide.with(this).load(R.drawable.ic_spl).into(findViewById<ImageView>(R.id.ic_splash))
        // Glide loads this image into ic_top_splash after that view's fade-in has already been
        // started.
        Glide.with(this).load(R.drawable.ic_splash_top_text).into(findViewById<ImageView>(R.id.ic_top_splash))
    }


    fun showOpenAds() {
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it there, so the navigation and ad-manager calls happen on the UI thread.
        runOnUiThread {
            val activity = this@SplashActivity
            // The !! throws if there is no App instance; if there is no appOpenManager, the block
            // returns without installing a callback or navigating.
            val app = App.getInstance()!!
            val appOpenManager = app.appOpenManager ?: return@runOnUiThread

            val callback: AdCallback = object : AdCallback {
                // onFailed, onSuccess and onSuccessInter route the same way: HomeActivity when the
                // "language_start" flag is enabled, otherwise SelectLanguageStart, each finishing
                // the splash; they differ only in the logged event name.
                override fun onFailed() {
                    if (AppPrefs.isFlagEnabled("language_start")) {
                        activity.startActivity(Intent(activity, HomeActivity::class.java))
                        activity.finish()
                    } else {
                        activity.startActivity(Intent(activity, SelectLanguageStart::class.java))
                        activity.finish()
                    }
                    val adManager = AdManager.getInstance()
                    adManager.logFirebaseEvent("Splash_open_failed")
                }

                override fun onShow() {
                    // onShow does not navigate; it only chooses which remote keys backdate
                    // loadTime, using the "_first" keys while the language flag reads false
                    // (default false).
                    val languageChosen = AppPrefs.getFlag("language_start", false)
                    if (!languageChosen){
                        val adManager = AdManager.getInstance()
                        // The offset in seconds is inter_distance minus the start delay minus
                        // max(0, waitSeconds − 5), and the wait term is zero when
                        // disable_waiting_open_distance is set. For example, 30, 10 and waitSeconds
                        // 7 give (30 − 10 − 2) × 1000 = 18000 ms, so loadTime = now − 18000.
                        adManager.loadTime = System.currentTimeMillis() - (RemoteConfig.getInstance().getLong("inter_distance") - RemoteConfig.getInstance().getLong("inter_distance_start_after_open_first") - (if (RemoteConfig.getInstance().getBoolean("disable_waiting_open_distance")) 0 else maxOf(0, AdsOpenManager.instance.waitSeconds - 5))) * 1000L
                        // Unless disable_open_time_show_first is set, lastForegroundTime is added
                        // on top of the backdated value.
                        if (!RemoteConfig.getInstance().getBoolean("disable_open_time_show_first")) {
                            adManager.loadTime += AdsOpenManager.instance.lastForegroundTime
                        }

                        // The value is written through the property first and then also passed to
                        // setLoadTime.
                        adManager.setLoadTime(adManager.loadTime)
                    }else {
                        val adManager = AdManager.getInstance()
                        // This is the same formula with inter_distance_start_after_open; for
                        // example, 30 and 5 with waitSeconds 3 give max(0, −2) = 0, so (30 − 5 −
                        // 0) × 1000 = 25000 and loadTime = now − 25000.
                        adManager.loadTime = System.currentTimeMillis() - (RemoteConfig.getInstance().getLong("inter_distance") - RemoteConfig.getInstance().getLong("inter_distance_start_after_open") - (if (RemoteConfig.getInstance().getBoolean("disable_waiting_open_distance")) 0 else maxOf(0, AdsOpenManager.instance.waitSeconds - 5))) * 1000L
                        // In this branch disable_open_time_show decides whether lastForegroundTime
                        // is added.
                        if (!RemoteConfig.getInstance().getBoolean("disable_open_time_show")) {
                            adManager.loadTime += AdsOpenManager.instance.lastForegroundTime
                        }

                        adManager.setLoadTime(adManager.loadTime)
                    }
                    val adManager = AdManager.getInstance()

                    adManager.logFirebaseEvent("Splash_ads_show")
                }

                override fun onSuccess() {
                    if (AppPrefs.isFlagEnabled("language_start")) {
                        activity.startActivity(Intent(activity, HomeActivity::class.java))
                        activity.finish()
                    } else {
                        activity.startActivity(Intent(activity, SelectLanguageStart::class.java))
                        activity.finish()
                    }
                    val adManager = AdManager.getInstance()
                    adManager.logFirebaseEvent("Splash_open_success")
                }

                override fun onSuccessInter() {
                    if (AppPrefs.isFlagEnabled("language_start")) {
                        activity.startActivity(Intent(activity, HomeActivity::class.java))
                        activity.finish()
                    } else {
                        activity.startActivity(Intent(activity, SelectLanguageStart::class.java))
                        activity.finish()
                    }
                    val adManager = AdManager.getInstance()
                    adManager.logFirebaseEvent("Splash_open_success_inter")
                }
            }

            // When this returns true, no callback is installed, so this method does not lead to
            // any navigation.
            val forceShown = NativeAdHelper.showForceUpdateIfNeeded(
                AppPrefs.getAppKey(activity),
                activity.packageName,
                activity
            )

            if (!forceShown) {
                // An existing helper just gets its callback replaced; with no helper, fast mode
                // creates an AppOpenAdManager bound to the callback; otherwise the callback is
                // stored as splashCallback.
                val helper = appOpenManager.openAdHelper
                if (helper != null) {
                    helper.callback = callback
                } else if (AppPrefs.isFastMode()) {
                    appOpenManager.openAdHelper =
                        AppOpenAdManager(appOpenManager, appOpenManager.context, callback)
                } else {
                    appOpenManager.splashCallback = callback
                }
            }
        }
    }

    companion object {
        /** The open-ad callback set-up, as DispatchRunnable runs it. */
        @JvmStatic
        fun setupOpenAdCallback(activity: SplashActivity) = activity.showOpenAds()
    }
}
