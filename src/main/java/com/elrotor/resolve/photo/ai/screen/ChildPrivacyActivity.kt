package com.elrotor.resolve.photo.ai.screen

import config.RemoteConfig
import android.content.Intent
import android.os.Bundle
import app.ads.AdClosedListener
import app.ads.AdManager
import com.ads.control.activity.PrivacyBaseActivity
import com.elrotor.resolve.photo.ai.R
import app.di.AppPrefs

class ChildPrivacyActivity : PrivacyBaseActivity() {

    override fun clickAccept() {
        val adManager = AdManager.getInstance()
        val listener = object : AdClosedListener {
            override fun onAdClosed(isShow: Boolean) {
                AppPrefs.putBoolean("language_start", true)
                val intent = Intent(this@ChildPrivacyActivity, HomeActivity::class.java)
                // Clearing the task means Back from Home cannot return to the privacy or guide
                // screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
        // When this remote flag is true no interstitial is tried. The screen count still goes up
        // and the same listener runs with isShow false, so navigation matches the ad path.
        if (RemoteConfig.getInstance().getBoolean("disable_show_inter_id_101")) {
            adManager.screenCount++
            listener.onAdClosed(false)
            return
        }
        adManager.tryShowInterstitial(listener, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        img_splash!!.setImageResource(R.drawable.bg_left_icon)
    }
}
