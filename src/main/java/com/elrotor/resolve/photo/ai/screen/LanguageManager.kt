/*
 * Builds a display order for the supported languages. The saved app language comes first, then the
 * system language, then every entry of the device locale list, then everything left in its
 * original order. Each stage skips entries already placed, so no language appears twice. For
 * example, with supported [en, fr, vi, pt-BR], saved "vi", system "fr" and recent ["en-US"], the
 * result is [vi, fr, en, pt-BR].
 */
package com.elrotor.resolve.photo.ai.screen

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.elrotor.resolve.photo.ai.models.Language
import java.util.ArrayList
import java.util.Locale

class LanguageManager(
    private val context: Context,
    private val supportedLanguages: ArrayList<Language>
) {

    // Thu tháng tng ng ca ngn ng h thng
    private fun getCurrentSystemLanguageCompat(context: Context): String {
        // Returns only the bare language of the first configured locale, such as "en" without a
        // region, which is why callers compare against base codes.
        return context.resources.configuration.locales[0].language
    }

    private fun getRecentLanguages(): List<String> {
        val result = mutableListOf<String>()
        // API 33 and above reads the platform LocaleList, older versions use the compat list. Null
        // entries are skipped, and the tags keep their region, as in "en-US".
        val recentLocales: List<Locale?> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeList = LocaleList.getDefault()
            (0 until localeList.size()).map { localeList[it] }
        } else {
            val localeList = LocaleListCompat.getAdjustedDefault()
            (0 until localeList.size()).map { localeList[it] }
        }
        for (locale in recentLocales) {
            locale?.let { result.add(it.toLanguageTag()) }
        }
        return result
    }

    // Ly ngn ng ang la code tng ng
    private fun getSavedLanguageCode(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = context.getSystemService(LocaleManager::class.java)
            val appLocales = localeManager?.applicationLocales
            // Only the first app-locale tag is kept. An empty locale list yields an empty tag,
            // which getAdjustedLanguageOrder skips.
            appLocales?.toLanguageTags()?.split(",")?.getOrNull(0)
        } else {
            // c ti t AppCompatDelegate
            val locales = AppCompatDelegate.getApplicationLocales()
            locales.toLanguageTags().split(",").getOrNull(0)
        }
    }

    fun getAdjustedLanguageOrder(): ArrayList<Language> {
        val systemLang: String = getCurrentSystemLanguageCompat(context)
        val savedLang: String? = getSavedLanguageCode()
        val recent: List<String> = getRecentLanguages()

        val adjusted = ArrayList<Language>()

        //  i ngn ng ang la ln 1
        if (savedLang != null && savedLang.isNotEmpty()) {
            // The saved code must match lang_code exactly, so "pt-BR" matches only "pt-BR" and not
            // "pt".
            supportedLanguages.find { it.lang_code == savedLang }?.let {
                adjusted.add(it)
            }
        }

        //  i ngn ng h thng ln 2
        if (systemLang.isNotEmpty()) {
            // Matches on the part before '-', so the first supported entry sharing the base wins.
            // lang_code must be non-null or the !! throws.
            supportedLanguages.find { it.lang_code!!.split("-")[0] == systemLang.split("-")[0] }?.let {
                if (!adjusted.contains(it)) adjusted.add(it)
            }
        }

        //  i ngn ng gn y
        recent.forEach { recentLang ->
            for (i in 0 until supportedLanguages.size) {
                val lang = supportedLanguages[i]
                // Every supported variant sharing the base is added, so a recent "en-GB" brings in
                // all "en" entries in list order.
                if (lang.lang_code!!.split("-")[0] == recentLang.split("-")[0]) {
                    if (!adjusted.contains(lang)) {
                        adjusted.add(lang)
                    }
                }
            }
        }
        //  cc ngn ng cn li
        supportedLanguages.forEach {
            // Entries not yet placed keep their relative order from supportedLanguages.
            if (!adjusted.contains(it)) adjusted.add(it)
        }
        return adjusted
    }
}
