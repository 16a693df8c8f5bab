package app.ads2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.elrotor.resolve.photo.ai.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the ad screens: units, theme colours, dates, binding a native ad to its view,
 * and the forced-update prompt.
 */
public final class NativeAdHelper {
    private NativeAdHelper() {
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The colour a theme attribute resolves to (0 when the theme has none). */
    public static int resolveThemeAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0 && value.type < TypedValue.TYPE_FIRST_COLOR_INT) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }

    /** Now, as stored with a purchase. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Puts the ad's texts into the asset views of the layout (ids ad_headline, ad_body,
     * ad_call_to_action, ad_media) and hands the ad to the view.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        View headline = adView.findViewById(R.id.ad_headline);
        View body = adView.findViewById(R.id.ad_body);
        View callToAction = adView.findViewById(R.id.ad_call_to_action);
        MediaView media = adView.findViewById(R.id.ad_media);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        bindText(headline, nativeAd.getHeadline());
        bindText(body, nativeAd.getBody());
        bindText(callToAction, nativeAd.getCallToAction());
        if (media != null) {
            adView.setMediaView(media);
            media.setMediaContent(nativeAd.getMediaContent());
        }
        adView.setNativeAd(nativeAd);
    }

    private static void bindText(View view, String text) {
        if (view instanceof TextView) {
            if (text == null) {
                view.setVisibility(View.INVISIBLE);
            } else {
                ((TextView) view).setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * updateConfig is the lowest version code still allowed (AppPrefs.getUpdateConfig; empty for
     * none). When the installed packageName is older, a dialog that cannot be dismissed sends the
     * user to the store, and true is returned.
     */
    public static boolean showForceUpdateIfNeeded(String updateConfig, String packageName, Activity activity) {
        if (updateConfig == null || updateConfig.trim().isEmpty() || activity == null || activity.isFinishing()) {
            return false;
        }
        long required;
        long installed;
        try {
            required = Long.parseLong(updateConfig.trim());
            installed = activity.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            return false;
        }
        if (installed >= required) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update_button, (dialog, which) -> openStore(activity, packageName))
                .show();
        return true;
    }

    private static void openStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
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
