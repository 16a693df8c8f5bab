package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrotor.resolve.photo.ai.R;

import java.util.HashSet;
import java.util.UUID;

import config.RemoteConfig;

/**
 * The app's preferences, one SharedPreferences file behind static calls. The Application calls
 * init before any screen reads it. A key never stored here falls back to the remote-config value
 * of the same name (switches such as enable_iap or privacy_link are served remotely); a stored
 * value always wins. Callers read one stored boolean under several names (getBoolean, isFlagSet,
 * isEnabled, getFlag, ...), and the premium state is the one flag "isPro" whatever name reads it.
 * putInt and putLong take the value first.
 */
public final class AppPrefs {
    private static SharedPreferences prefs;
    private static Context context;

    /** Ids of the AdmobRecycleViews that carry list ads; written as usedNativeIds. */
    public static final HashSet<String> recycleViewIds = new HashSet<>();
    public static final HashSet<String> usedNativeIds = recycleViewIds;

    private AppPrefs() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("AppPrefs.init(Context) has not run");
        }
        return prefs;
    }

    /** True when remote config holds a value for the key (its readers give "" for none). */
    private static boolean remoteHas(String key) {
        return !RemoteConfig.getInstance().getString(key).isEmpty();
    }

    // Booleans

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (prefs().contains(key)) {
            return prefs().getBoolean(key, defValue);
        }
        return remoteHas(key) ? RemoteConfig.getInstance().getBoolean(key) : defValue;
    }

    public static boolean getBooleanOrDefault(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static boolean getSessionBoolean(String key) {
        return getBoolean(key);
    }

    public static boolean isFlagSet(String key) {
        return getBoolean(key);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean isFlagEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    public static boolean getFlag(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    /** The "_once_price" flag of a product key. */
    public static boolean hasOncePrice(String key) {
        return getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // Premium: one stored flag

    public static boolean isPro() {
        return prefs().getBoolean("isPro", false);
    }

    public static boolean isProVersion() {
        return isPro();
    }

    public static boolean isPremium() {
        return isPro();
    }

    public static boolean isPurchased() {
        return isPro();
    }

    public static boolean isAdsRemoved() {
        return isPro();
    }

    // Numbers

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        if (prefs().contains(key)) {
            return prefs().getInt(key, defValue);
        }
        return remoteHas(key) ? (int) RemoteConfig.getInstance().getLong(key) : defValue;
    }

    public static int getIntOrDefault(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static int getIntWithDefault(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static int readInt(String key) {
        return getInt(key);
    }

    public static int getValue(String key) {
        return getInt(key);
    }

    public static void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(long value, String key) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloatValue(String key) {
        return prefs().getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    // Strings

    /** Null when neither stored nor served remotely. */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        if (prefs().contains(key)) {
            return prefs().getString(key, defValue);
        }
        return remoteHas(key) ? RemoteConfig.getInstance().getString(key) : defValue;
    }

    public static String getStringWithDefault(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getStringOrDefault(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // Remote config

    public static int getRemoteInt(String key) {
        return (int) RemoteConfig.getInstance().getLong(key);
    }

    public static int getConfigInt(String key) {
        return getRemoteInt(key);
    }

    public static boolean getRemoteBoolean(String key) {
        return RemoteConfig.getInstance().getBoolean(key);
    }

    public static boolean getConfigBoolean(String key) {
        return getRemoteBoolean(key);
    }

    // App settings

    /** The bearer token of the AI and chemistry services, from the app's settings. */
    public static String getToken() {
        return context.getString(R.string.api_token);
    }

    public static String getChatToken() {
        return getToken();
    }

    /** What the chat screen is opened with: the chat service's token. */
    public static String getChatConfig() {
        return getChatToken();
    }

    /** This install's id, made once; per-user counters are stored under it. */
    public static String getKeyPrefix() {
        String id = prefs().getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("user_id", id).apply();
        }
        return id;
    }

    public static String getUserId() {
        return getKeyPrefix();
    }

    public static boolean isFastMode() {
        return getBoolean("fast_mode");
    }

    /** Whether choosing a language leads straight to the privacy screen, past the guide. */
    public static boolean shouldShowChildPrivacy() {
        return getBoolean("show_child_privacy");
    }

    public static boolean canShowExitDialog(android.app.Activity activity) {
        return !activity.isFinishing() && getBoolean("show_exit_dialog");
    }

    /** The lowest version code still allowed to run ("" for none): see NativeAdHelper.showForceUpdateIfNeeded. */
    public static String getUpdateConfig(Context context) {
        return RemoteConfig.getInstance().getString("force_update_version");
    }

    public static String getAppKey(Context context) {
        return getUpdateConfig(context);
    }

    public static String getUpdateInfo(Context context) {
        return getUpdateConfig(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
