/*
 * Shows a privacy screen whose text holds two tappable links and an accept button, and asks for
 * the notification permission, storing the outcome as the "enable_notify" flag in AppPrefs.
 * onCreate inflates the layout, looks up the views, wires the button and builds the styled text,
 * then asks for the permission, in that order. Subclasses decide what accepting does through
 * clickAccept. The permission answer comes back asynchronously through the launcher to
 * onPermissionResult. Opening a link also sets the external-launch flag on the app-open ad
 * manager.
 */
package com.ads.control.activity

import app.di.AppPrefs
import base.AdsManager
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.elrotor.resolve.photo.ai.R
import com.rey.material.widget.TextView

abstract class PrivacyBaseActivity : BaseAdsActivity() {
    private var tvPrivacy: TextView? = null
    private var btnAccept: TextView? = null
    var img_splash: AppCompatImageView? = null
        private set
    private var app_name: TextView? = null
    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * which the Activity Result API requires. The callback hands this activity to the companion's
     * handler.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean -> onPermissionResult(this, isGranted) }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actity_privacy)
        initValue()
        // Must run before initActionView, which dereferences btnAccept and tvPrivacy with !! and
        // would throw if they were still null.
        initIdView()
        initView()
        initActionView()
        askNotificationPermission()
    }

    /**
     * POST_NOTIFICATIONS is only a runtime permission from API 33 (TIRAMISU). Below that, or when
     * it is already granted, the flag is set true without a prompt. Otherwise the prompt is
     * launched and the flag is written later by onPermissionResult.
     */
    private fun askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                AppPrefs.putBoolean("enable_notify", true)

            } else {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            AppPrefs.putBoolean("enable_notify", true)

        }
    }


    abstract fun clickAccept()

    private fun initValue() {}
    private fun initView() {}
    private fun initActionView() {
        btnAccept!!.setOnClickListener { v: View? ->
            clickAccept()
        }
        // Builds title1, title2, title3 and title4 with spaces between them, styling the second
        // and fourth pieces as red, bold, underlined and clickable. For example, if textStart is 8
        // chars and textFirstLink is 7, the first link covers offsets 8 to 15.
        val ssb = SpannableStringBuilder()

        val textStart = getString(R.string.privacy_title_1)
        // append returns the same builder, so setSpan covers offsets 0 to textStart.length of the
        // whole text.
        ssb.append(textStart).setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            textStart.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The padding spaces are inside the first link's span range, so they are styled and
        // tappable too.
        val textFirstLink = " " + getString(R.string.privacy_title_2) + " "
        ssb.append(textFirstLink).setSpan(
            ForegroundColorSpan(Color.RED),
            textStart.length,
            textStart.length + textFirstLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ssb.setSpan(
            UnderlineSpan(),
            textStart.length,
            textStart.length + textFirstLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            StyleSpan(Typeface.BOLD),
            textStart.length,
            textStart.length + textFirstLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // updateDrawState forces red and underline, overriding the default link colour the paint
        // would otherwise use.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL is read from AppPrefs at tap time, not when the text is built.
                openWebPage(AppPrefs.getString("privacy_term"))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.RED
                ds.isUnderlineText = true
            }
        }, textStart.length, textStart.length + textFirstLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val textBetweenLinks = " " + getString(R.string.privacy_title_3) + " "
        ssb.append(textBetweenLinks)
        // Offset taken after the in-between text is appended, so the second link starts exactly
        // where title4 begins. Unlike the first link, it has no surrounding spaces.
        val textSecondLinkStart = ssb.length
        val textSecondLink = getString(R.string.privacy_title_4)
        ssb.append(textSecondLink).setSpan(
            ForegroundColorSpan(Color.RED), textSecondLinkStart,
            textSecondLinkStart + textSecondLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            UnderlineSpan(),
            textSecondLinkStart,
            textSecondLinkStart + textSecondLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            StyleSpan(Typeface.BOLD),
            textSecondLinkStart,
            textSecondLinkStart + textSecondLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage(AppPrefs.getString("privacy_link"))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.RED
                ds.isUnderlineText = true
            }
        }, textSecondLinkStart, textSecondLinkStart + textSecondLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvPrivacy!!.text = ssb
        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick methods. The
        // transparent highlight hides the tap flash.
        tvPrivacy!!.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacy!!.highlightColor = Color.TRANSPARENT
    }

    private fun initIdView() {
        tvPrivacy = findViewById(R.id.tvPrivacy)
        btnAccept = findViewById(R.id.btnAccept)
        img_splash = findViewById(R.id.img_splash)
        app_name = findViewById(R.id.app_name)
    }


    /**
     * If no activity resolves the intent, starting it is still attempted and any exception is
     * swallowed. The external-launch flag is set only after startActivity returns without
     * throwing.
     */
    private fun openWebPage(url: String) {
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            AdsManager.getInstance().appOpenManager.setExternalLaunch(true)
        } else {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                AdsManager.getInstance().appOpenManager.setExternalLaunch(true)
            } catch (ignored: Exception) {
            }
        }
    }

    companion object {
        /** The notification permission's answer (app.callback.TaskRunner's activity result). */
        @JvmStatic
        fun onPermissionResult(activity: PrivacyBaseActivity, isGranted: Boolean) {
            // with(activity) makes the activity the Context for the Toast. A denial stores false,
            // replacing any earlier true.
            with(activity) {
                if (isGranted) {
                    AppPrefs.putBoolean("enable_notify", true)
                } else {
                    Toast.makeText(
                        this,
                        "We can't post notifications without POST_NOTIFICATIONS permission",
                        Toast.LENGTH_LONG
                    ).show()
                    AppPrefs.putBoolean("enable_notify", false)
                }
            }
        }
    }
}
