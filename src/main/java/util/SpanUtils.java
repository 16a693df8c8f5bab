package util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.StyleSpan;

import androidx.annotation.StringRes;

import app.di.AppPrefs;

/** The paywalls' text helpers. */
public final class SpanUtils {
    private SpanUtils() {
    }

    /**
     * The price stored for a product under its id (the string resource key) plus suffix, such as
     * "_price" or "_price_offer", or fallback when the store has given none. The key is built in sb.
     */
    public static String getPriceOrDefault(Context context, @StringRes int key, StringBuilder sb, String suffix, String fallback) {
        sb.append(context.getString(key)).append(suffix);
        return AppPrefs.getStringWithDefault(sb.toString(), fallback);
    }

    /** A Typeface style (bold, italic) over start..end. */
    public static void setStyleSpan(int style, Spannable spannable, int start, int end, int flags) {
        spannable.setSpan(new StyleSpan(style), start, end, flags);
    }
}
