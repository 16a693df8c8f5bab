/*
 * Shows the language picker screen. The list comes from DataManager, reordered by LanguageManager,
 * and the device's first locale is matched to a list entry so it can be preselected. The first
 * item click loads a native ad once, and the ad callbacks reveal the shaking next button or run
 * the next step. eventNext saves the chosen language to AppPrefs, applies the locale and routes to
 * the child privacy, home or guideline screen. Back presses are ignored.
 */
package com.elrotor.resolve.photo.ai.screen

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppPrefs
import app.ads.AdManager
import app.ads.logFirebaseEvent
import app.ads.tintDoneIcon
import util.LocaleHelper
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.adapter.SelectLanguageAdapterStart
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.database.DataManager
import com.elrotor.resolve.photo.ai.models.Language
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.rey.material.widget.TextView
import java.util.ArrayList

class SelectLanguageStart : BaseActivity() {
    private var tvTitleLang: TextView? = null
    private var rlt_next: RelativeLayout? = null
    private var languageManager: LanguageManager? = null
    private var recyclerView: RecyclerView? = null
    private var listLang: ArrayList<Language> = ArrayList<Language>()
    private var langRecent: Language? = Language()
    /**
     * A value of -1 means nothing is chosen, and eventNext rejects any id of zero or below.
     */
    private var IDLangSelect = -1
    private var selectLanguageAdapter: SelectLanguageAdapterStart? = null
    /**
     * Makes sure only the first item click requests the native ad.
     */
    private var loadNativeAgain = false
    private var settings = false
    private var countClick = 0

    /**
     * Passed to the ad control as a callback. Each call shows the next button shaking without end
     * and bumps countClick, so the second call logs "SelectLanguageTranslate_Click_Ads_2".
     */
    private fun revealNextButton() {
        rlt_next!!.visibility = View.VISIBLE
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .repeat(YoYo.INFINITE)
                .pivot((rlt_next!!.width / 2).toFloat(), (rlt_next!!.height / 2).toFloat())
                .repeatMode(ValueAnimator.INFINITE)
                .playOn(rlt_next!!)
        countClick += 1
        AdManager.getInstance().logFirebaseEvent("SelectLanguageTranslate_Click_Ads_" + countClick)
    }

    /**
     * Sends the ad's next action through the same selection check as the button.
     */
    private fun handleNextAdClick() {
        eventNext()
    }

    private fun loadNativeAds() {
        // Passes handleNextAdClick and revealNextButton as callbacks, with a margin value read
        // from AppPrefs.
        AdManager.getInstance().showNativeControl(
                this, "SelectLanguageStart",
                getString(R.string.next),
                { handleNextAdClick() },
                null,
                AppPrefs.getValue("margin_native_distance"),
                { revealNextButton() }
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isHideNavigationBar = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chemistry_activity_select_language_start)
        settings = intent.getBooleanExtra("settings", false)
        langRecent = Language()
        // Builds a tag from the device's first locale: "en-US" when a country is present, or just
        // "en" when it is not.
        langRecent!!.lang_code =
                if (LocaleList.getDefault().get(0).country != null && !LocaleList.getDefault()
                                .get(0).country.isEmpty()
                )
                    LocaleList.getDefault().get(0).language + "-" + LocaleList.getDefault()
                            .get(0).country
                else
                    LocaleList.getDefault().get(0).language
        tvTitleLang = findViewById<TextView?>(R.id.tvTitleLang)
        rlt_next = findViewById<RelativeLayout?>(R.id.rlt_next)
        rlt_next!!.setOnClickListener { eventNext() }

        listLang = DataManager.getInstance(this).listLanguageStart
        recyclerView = findViewById<RecyclerView?>(R.id.recycle_view)

        languageManager = LanguageManager(this, listLang)
        // The adapter gets this reordered list, not the raw list from DataManager.
        listLang = languageManager!!.getAdjustedLanguageOrder()
        // Looks for an exact code match. On a hit, langRecent is replaced by the list's own
        // object, so it carries that entry's id and native name.
        val position = (if (langRecent != null && langRecent!!.lang_code != null && langRecent!!.lang_code!!.length > 0) {
            var matchIndex = -1
            for (i in listLang.indices) {
                if ((listLang[i].lang_code!! == langRecent!!.lang_code)) {
                    matchIndex = i
                    langRecent = listLang[i]
                    break
                }
            }
            matchIndex
        } else
            -1)
        // As a fallback, "pt-BR" with no exact entry retries with "pt". If that also fails,
        // langRecent stays the fresh Language holding only lang_code.
        if (position == -1) {
            if (langRecent != null && langRecent!!.lang_code != null && langRecent!!.lang_code!!
                            .length > 0 && langRecent!!.lang_code!!.contains("-")
            ) {
                val baseCode: String =
                        langRecent!!.lang_code!!.split("-")[0]
                for (i in listLang.indices) {
                    val candidate: Language = listLang[i]
                    if ((candidate.lang_code == baseCode)) {
                        langRecent = candidate
                        break
                    }
                }
            }
        }
        // Preselection happens only once the "language_start" flag is set. Without a match, the id
        // is whatever a new Language() holds.
        if (!AppPrefs.getBoolean("language_start", false)) {
            IDLangSelect = -1
        } else {
            IDLangSelect =
                    langRecent!!.id
            AdManager.getInstance().tintDoneIcon(this)
        }
        selectLanguageAdapter = SelectLanguageAdapterStart(this, listLang, IDLangSelect)
        recyclerView!!.setLayoutManager(LinearLayoutManager(this))
        recyclerView!!.setAdapter(selectLanguageAdapter)
        selectLanguageAdapter!!.setClickListener(object : SelectLanguageAdapterStart.ItemClickListener {
            // Records the chosen language and its id and marks the row. The ad loads only on the
            // first click, unless the disable flag is set.
            override fun onItemClick(language: Language, position: Int) {
                langRecent = language
                IDLangSelect =
                        langRecent!!.id
                selectLanguageAdapter!!.setSelectLang(IDLangSelect, position)
                if (!loadNativeAgain) {
                    if (!AppPrefs.getFlag("disable_native_select_state_again")) loadNativeAds()
                    loadNativeAgain = true
                }
                AdManager.getInstance().tintDoneIcon(this@SelectLanguageStart)
            }
        })
    }

    private fun eventNext() {
        // Guards against no selection: a toast is shown and the user stays on the screen.
        if (IDLangSelect <= 0) {
            Toast.makeText(
                    this@SelectLanguageStart, getString(R.string.display_language),
                    Toast.LENGTH_SHORT
            ).show()
            return
        }
        AppPrefs.putString(
                "KEY_LANGUAGE", langRecent!!.lang_code
        )
        // putInt takes the value first and the key second.
        AppPrefs.putInt(langRecent!!.id, "lang_select_id")
        AppPrefs.putString("code_lang_display_support", langRecent!!.lang_code)
        AppPrefs.putString("lang_select_native", langRecent!!.lang_name_native)
        // The locale is applied before the next screen starts, so that screen opens in the chosen
        // language.
        LocaleHelper.setLocale(this, langRecent!!.lang_code)
        // The child privacy and home routes both clear the task. The guideline routes start on top
        // of this activity, with the screen chosen by the "show_guideline_new" flag.
        if (AppPrefs.shouldShowChildPrivacy()) {
            val intent: Intent = Intent(this@SelectLanguageStart, ChildPrivacyActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else {
            if (settings) {
                val intent: Intent = Intent(this@SelectLanguageStart, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            } else {
                if (AppPrefs.getFlag("show_guideline_new"))
                    startActivity(
                            Intent(
                                    this@SelectLanguageStart,
                                    GuideLineActivity1::class.java
                            )
                    )
                else startActivity(
                        Intent(
                                this@SelectLanguageStart,
                                GuideLineActivity::class.java
                        )
                )
            }
        }
    }

    /**
     * Back is ignored and super is not called, so the user cannot leave this screen with the back
     * button.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
    }

    /**
     * These static wrappers let callers that hold an activity reference reach the private
     * handlers.
     */
    companion object {
        /** The done control's click and the ad click, as the ad listeners call them. */
        @JvmStatic
        fun handleNextAdClick(activity: SelectLanguageStart) = activity.handleNextAdClick()

        @JvmStatic
        fun revealNextButton(activity: SelectLanguageStart) = activity.revealNextButton()
    }
}
