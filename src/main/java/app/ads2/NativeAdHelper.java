package app.ads2;

import java.util.Locale;

/**
 * Language names for a language tag ("en", "en-US", "pt_BR"). Only the members models.Language
 * calls; the ad helpers of issue 4 join this class.
 */
public final class NativeAdHelper {
    private NativeAdHelper() {
    }

    /** The language's name in the current default locale: "English" for "en-US" in English. */
    public static String getLocalizedLanguageName(String code) {
        return Locale.forLanguageTag(code.replace('_', '-')).getDisplayLanguage();
    }

    /** The language's name in English: "Vietnamese" for "vi". */
    public static String getEnglishLanguageName(String code) {
        return Locale.forLanguageTag(code.replace('_', '-')).getDisplayLanguage(Locale.ENGLISH);
    }
}
