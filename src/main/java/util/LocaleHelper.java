package util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the app's display language (a language code such as "en" or "pt-BR", as the language
 * screen stores it under code_lang_display_support) to an activity's resources.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /** An empty or null code (no language chosen yet) leaves the device language. */
    @SuppressWarnings("deprecation")
    public static void setLocale(Activity activity, String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return;
        }
        Locale locale = Locale.forLanguageTag(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
