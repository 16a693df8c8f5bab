/*
 * Describes one language: a stored name, several code variants, a service and a native name. It
 * moves between parcels, preferences and lookups. Source and target choices are saved in AppPrefs
 * under "Language_From" and "Language_To" as "code_name" text; the getters split that text on "_"
 * and resolve it through DataManager. An empty or "detect_language" source becomes a
 * detect-language entry named from a string resource. getListLanguage builds the full catalogue by
 * parsing a JSON asset.
 */
package com.elrotor.resolve.photo.ai.models;

import util.TextUtils2;

import app.di.AppPrefs;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.database.DataManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import app.ads2.NativeAdHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Language implements Parcelable {
    /**
     * The creator rebuilds instances with the parcel constructor; newArray only allocates empty
     * slots.
     */
    public static final Creator<Language> CREATOR = new Creator<Language>() {
        public Language createFromParcel(Parcel parcel) {
            return new Language(parcel);
        }

        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
    private int id;
    private String lang_code;
    private String lang_code2;
    private String lang_name;
    private String offline_code;
    private String speech_code;
    private String voice_code;
    private String service;
    private String lang_name_native;

    public int describeContents() {
        return 0;
    }

    /**
     * Every string starts empty and the id starts at 0.
     */
    public Language() {
        this.lang_name = "";
        this.lang_code = "";
        this.lang_code2 = "";
        this.speech_code = "";
        this.voice_code = "";
        this.offline_code = "";
        this.service = "";
        this.lang_name_native = "";
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * For the detect entry, returns the stored name that getLanguageFrom sets from the string
     * resource. Otherwise the stored name is ignored and the name is looked up from the speech
     * code, falling back to lang_code when the speech code is empty. Use getLang_name_main for the
     * raw stored name.
     */
    public String getLang_name() {
        if (getLang_code().equals("detect_language")) {
            return this.lang_name;
        }
        if (getSpeech_code() == null || getSpeech_code().isEmpty()) {
            return NativeAdHelper.getLocalizedLanguageName(getLang_code());
        }
        return NativeAdHelper.getLocalizedLanguageName(getSpeech_code());
    }

    public void setLang_name(String langName) {
        // The setters turn null into "", which keeps the string fields non-null unless a parcel
        // read brings in null.
        if (langName == null) {
            langName = "";
        }
        this.lang_name = langName;
    }

    public String getLang_name_native() {
        return this.lang_name_native;
    }

    public void setLang_name_native(String langNameNative) {
        if (langNameNative == null) {
            langNameNative = "";
        }
        this.lang_name_native = langNameNative;
    }

    public String getLang_code() {
        return this.lang_code;
    }

    public void setLang_code(String langCode) {
        if (langCode == null) {
            langCode = "";
        }
        this.lang_code = langCode;
    }

    public String getLang_code2() {
        return this.lang_code2;
    }

    public void setLang_code2(String langCode2) {
        if (langCode2 == null) {
            langCode2 = "";
        }
        this.lang_code2 = langCode2;
    }

    public String getSpeech_code() {
        return this.speech_code;
    }

    public void setSpeech_code(String speechCode) {
        if (speechCode == null) {
            speechCode = "";
        }
        this.speech_code = speechCode;
    }

    public String getVoice_code() {
        return this.voice_code;
    }

    public void setVoice_code(String voiceCode) {
        if (voiceCode == null) {
            voiceCode = "";
        }
        this.voice_code = voiceCode;
    }

    public String getOffline_code() {
        return this.offline_code;
    }

    public void setOffline_code(String offlineCode) {
        if (offlineCode == null) {
            offlineCode = "";
        }
        this.offline_code = offlineCode;
    }

    public String getService() {
        return this.service;
    }

    public void setService(String service) {
        if (service == null) {
            service = "";
        }
        this.service = service;
    }

    public Locale getLocate() {
        // Compares case-insensitively and treats '-' and '_' alike: tag "en-US" becomes "en_us"
        // and matches speech code "en_US". Returns null when no available locale matches.
        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale.toLanguageTag().replace("-", "_").toLowerCase().equals(this.speech_code.replace("-", "_").toLowerCase())) {
                return locale;
            }
        }
        return null;
    }

    // Turns a comma-separated list of codes into a comma-separated list of names
    public static String getDisplayNameLangFromCode(String codes) {
        String result = "";
        // Without a comma, the whole string is treated as a single code.
        if (codes.contains(",")) {
            String[] split = codes.split(",");
            for (int i = 0; i < split.length; i++) {
                StringBuilder builder = TextUtils2.newStringBuilder(result);
                builder.append(NativeAdHelper.getEnglishLanguageName(split[i]));
                builder.append(", ");
                result = builder.toString();
            }
            // For "en,fr" the loop builds "<name en>, <name fr>, ", so the trimmed text ends with
            // a comma and goes through TextUtils2.dropLast. Otherwise the untrimmed text is
            // returned.
            return result.trim().endsWith(",") ? TextUtils2.dropLast(1, 0, result.trim()) : result;
        }
        return NativeAdHelper.getEnglishLanguageName(codes);
    }

    /**
     * The field order must match the parcel constructor and readFromParcel. The raw lang_name is
     * written, not the computed getLang_name result.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.lang_name);
        parcel.writeString(this.lang_code);
        parcel.writeString(this.lang_code2);
        parcel.writeString(this.speech_code);
        parcel.writeString(this.voice_code);
        parcel.writeString(this.offline_code);
        parcel.writeString(this.service);
        parcel.writeString(this.lang_name_native);
    }

    /**
     * Parcel reads bypass the null-to-empty setters, so a null string round-trips as null.
     */
    public Language(Parcel parcel) {
        this.id = parcel.readInt();
        this.lang_name = parcel.readString();
        this.lang_code = parcel.readString();
        this.lang_code2 = parcel.readString();
        this.speech_code = parcel.readString();
        this.voice_code = parcel.readString();
        this.offline_code = parcel.readString();
        this.service = parcel.readString();
        this.lang_name_native = parcel.readString();
    }

    public void readFromParcel(Parcel parcel) {
        this.id = parcel.readInt();
        this.lang_name = parcel.readString();
        this.lang_code = parcel.readString();
        this.lang_code2 = parcel.readString();
        this.speech_code = parcel.readString();
        this.voice_code = parcel.readString();
        this.offline_code = parcel.readString();
        this.service = parcel.readString();
        this.lang_name_native = parcel.readString();
    }

    /**
     * Raw stored name; the preference setters use it as the name half of the "code_name" key.
     */
    public String getLang_name_main() {
        return this.lang_name;
    }

    public static Language getLanguageTo(Context context, String codeAndName) {
        Language language = new Language();
        // Only the first two "_" parts are passed on: "pt_Portuguese" looks up ("pt",
        // "Portuguese"). Input with no "_" returns an empty Language.
        if (codeAndName.split("_").length > 1) {
            return DataManager.getInstance(context).getLang(context, codeAndName.split("_")[0], codeAndName.split("_")[1]);
        }
        return language;
    }

    public static Language getLanguageTo(Context context) {
        Language language = new Language();
        String stored = AppPrefs.getString("Language_To", "");
        // Same parsing as the string overload, applied to the saved target choice; nothing saved
        // yields an empty Language.
        return (stored.isEmpty() || stored.split("_").length <= 1) ? language : DataManager.getInstance(context).getLang(context, stored.split("_")[0], stored.split("_")[1]);
    }

    public static Language getLanguageFrom(Context context, String codeAndName) {
        Language language = new Language();
        // An empty value or "detect_language" produces a detect entry built locally with a
        // localized name, without going through DataManager.
        if (codeAndName.equals("detect_language") || codeAndName.equals("")) {
            Language detectLanguage = new Language();
            detectLanguage.setLang_name(context.getResources().getString(R.string.detect_language));
            detectLanguage.setLang_code("detect_language");
            return detectLanguage;
        } else if (codeAndName.split("_").length > 1) {
            return DataManager.getInstance(context).getLang(context, codeAndName.split("_")[0], codeAndName.split("_")[1]);
        } else {
            return language;
        }
    }

    public static Language getLanguageFrom(Context context) {
        Language language = new Language();
        String stored = AppPrefs.getString("Language_From", "");
        // Nothing saved yet counts as detection, so a fresh install starts with detect-language as
        // the source.
        if (stored.equals("detect_language") || stored.equals("")) {
            Language detectLanguage = new Language();
            detectLanguage.setLang_name(context.getResources().getString(R.string.detect_language));
            detectLanguage.setLang_code("detect_language");
            return detectLanguage;
        } else if (stored.split("_").length > 1) {
            return DataManager.getInstance(context).getLang(context, stored.split("_")[0], stored.split("_")[1]);
        } else {
            return language;
        }
    }

    public static void setLanguageFrom(Language language) {
        // The detect entry is saved as its bare code, which getLanguageFrom recognises. Every
        // other language is saved as "code_name", for example "fr_French".
        if (language.getLang_code().equals("detect_language")) {
            AppPrefs.putString("Language_From", language.getLang_code());
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(language.getLang_code());
        sb.append("_");
        sb.append(language.getLang_name_main());
        AppPrefs.putString("Language_From", sb.toString());
    }

    /**
     * Unlike the source setter, there is no detect special case: the target is always saved as
     * "code_name".
     */
    public static void setLanguageTo(Language language) {
        StringBuilder sb = new StringBuilder();
        sb.append(language.getLang_code());
        sb.append("_");
        sb.append(language.getLang_name_main());
        AppPrefs.putString("Language_To", sb.toString());
    }

    public static Language getLanguageDefault(Context context) {
        Language language;
        // Only the part before the first '-' or '_' is passed to the single-code lookup.
        // Locale.getLanguage normally returns a bare code, so the split branches apply only when a
        // separator is present.
        String localeLanguage = Locale.getDefault().getLanguage();
        if (localeLanguage.contains("-")) {
            language = DataManager.getInstance(context).getLang(context, localeLanguage.split("-")[0]);
        } else if (localeLanguage.contains("_")) {
            language = DataManager.getInstance(context).getLang(context, localeLanguage.split("_")[0]);
        } else {
            language = DataManager.getInstance(context).getLang(context, localeLanguage);
        }
        return language;
    }

    /**
     * Each array element becomes a Language with six fields set; id, service and native name keep
     * their defaults. A JSONException, from bad JSON or a missing key, stops parsing and returns
     * the entries built so far, which may be none.
     */
    public static ArrayList<Language> getListLanguage(Context context) {
        ArrayList<Language> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Language language = new Language();
                language.setLang_name(jsonObject.getString("lang_name"));
                language.setLang_code(jsonObject.getString("lang_code"));
                language.setLang_code2(jsonObject.getString("lang_code2"));
                language.setSpeech_code(jsonObject.getString("speech_code"));
                language.setVoice_code(jsonObject.getString("voice_code"));
                language.setOffline_code(jsonObject.getString("offline_code"));
                arrayList.add(language);
            }
        } catch (JSONException e) {
        }
        return arrayList;
    }

    public static String loadJSONFromAsset(Context context) {
        try {
            // Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. On
            // an IOException it prints the stack trace and returns null.
            InputStream stream = context.getAssets().open("language_translate.json");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
