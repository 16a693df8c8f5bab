/*
 * Five untyped Object fields are reused for unrelated jobs, and what each holds depends on the
 * constructor or setters used. The jobs are: counting ad clicks, building a Retrofit client,
 * building a T_2 value, loading glue spacing rules from GlueSettings.xml, and handing out cached
 * reCAPTCHA token tasks. Each method casts the fields to the types its own job stored there. So a
 * caller must pair each method with the matching constructor or setters, or the casts fail at
 * runtime.
 */
package app.auth;

import A.k_2;

import B2.l_2;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;

import config.RemoteConfig;

import V4.g_2;

import app.ads.AdManager;
import app.ads.ClickAdsListener;
import app.ads.NativeAdDestroyTask;

import app.di.AppPrefs;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.scilab.forge.jlatexmath.Glue;

import m1.T_2;
import m1.X_2;
import m1.Z_2;
import m1.v0_2;

import retrofit2.Retrofit;

import org.scilab.forge.jlatexmath.XMLResourceParseException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class SettingsLoader {
    /**
     * Holds the click listener, the Retrofit call factory, the Z_2 signal, the style-name map of
     * the XML mode, g_2.p in the default mode, or the FirebaseAuth read by fetchToken.
     */
    public Object callback;

    /**
     * Holds the ad container layout, the converter factory list, the X_2 config, or the
     * glue-name-to-index map.
     */
    public Object container;

    /**
     * Holds the placement name, the call adapter factory list, the pattern list, the atom-type
     * map, or the uid-to-Task token cache.
     */
    public Object placementId;

    /**
     * Holds the Activity, the v0_2 settings, or the sorted Glue array produced by parseGlueTypes.
     */
    public Object activity;

    /**
     * Holds the AdManager, the HttpUrl, the binaries list, or the XML root element that
     * parseGlueTypes reads.
     */
    public Object baseUrl;

    public SettingsLoader() {}

    /**
     * Click-tracking setup; recordClick reads the AdManager back out of baseUrl and the placement
     * out of placementId.
     */
    public SettingsLoader(AdManager adManager, String placementId, RelativeLayout container, Activity activity, ClickAdsListener callback) {
        this.baseUrl = adManager;
        this.placementId = placementId;
        this.container = container;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Mode 3 loads the glue settings, mode 4 leaves every field null, and mode 5 creates only the
     * two factory lists. Any other mode also creates the activity list and sets callback to g_2.p.
     */
    public SettingsLoader(int mode) {
        switch (mode) {
            default:
                this.placementId = new ArrayList<>();
                this.container = new ArrayList<>();
                this.activity = new ArrayList<>();
                this.callback = g_2.p;
                break;
            case 3:
                this.placementId = new HashMap<>();
                this.container = new HashMap<>();
                this.callback = new HashMap<>();
                try {
                    // Must run after placementId has become a HashMap, because fillTypeMap casts
                    // and fills that field.
                    fillTypeMap();
                    ((HashMap<String, Integer>) callback).put("display", 0);
                    ((HashMap<String, Integer>) callback).put("text", 1);
                    ((HashMap<String, Integer>) callback).put("script", 2);
                    ((HashMap<String, Integer>) callback).put("script_script", 3);
                    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                    docBuilderFactory.setIgnoringElementContentWhitespace(true);
                    docBuilderFactory.setIgnoringComments(true);
                    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                    // The relative resource name is resolved against the package of the Glue
                    // class.
                    Document document = docBuilder.parse(Glue.class.getResourceAsStream("GlueSettings.xml"));
                    Element rootElement = document.getDocumentElement();
                    // Stored before parseGlueTypes runs, since that method finds the root element
                    // only through this field.
                    this.baseUrl = rootElement;

                    // parse the spacing rules of the stylesheet
                    parseGlueTypes();
                } catch (Exception ex) {
                    // Any failure, including a parse error raised inside parseGlueTypes, is
                    // rethrown wrapped, so the constructor does not return a half-loaded object.
                    throw new XMLResourceParseException("GlueSettings.xml", ex);
                }
                break;
            case 4:
                break;
            case 5:
                this.placementId = new ArrayList<>();
                this.container = new ArrayList<>();
                break;
        }
    }

    /**
     * A null resolved means the lookup found nothing for value; value is used only to build the
     * error message.
     */
    public static void requireKnownValue(String element, String attribute, String value, Object resolved) {
        if (resolved == null) {
            throw new XMLResourceParseException("GlueSettings.xml", element, attribute, "has an unknown value '" + value + "'!");
        }
    }

    public void setBaseUrl( String baseUrl) {
        HttpUrl httpUrl = HttpUrl.get(baseUrl);
        List<String> pathSegments = httpUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        this.baseUrl = httpUrl;
    }

    /**
     * Only signal (callback) and binaries (baseUrl) are checked, so the other three arguments may
     * be null. With both missing, the message is "Missing required properties: signal binaries".
     */
    public T_2 buildConfig() {
        if (this.callback != null && this.baseUrl != null) return new T_2((List) this.placementId, (X_2) this.container, (v0_2) this.activity, (Z_2) this.callback, (List) this.baseUrl);
        StringBuilder missing = new StringBuilder();
        if (this.callback == null) missing.append(" signal");
        if (this.baseUrl == null) missing.append(" binaries");
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * Expects placementId and container to be lists, as set up by mode 5 or the default mode.
     */
    public Retrofit buildClient() {
        if (this.baseUrl == null) throw new IllegalStateException("Base URL required.");
        // When no call factory was set, a new OkHttpClient is used.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl((HttpUrl) this.baseUrl)
                .callFactory(this.callback != null ? (okhttp3.Call.Factory) this.callback : new OkHttpClient());
        // Retrofit tries converter factories in the order they were added, so the list order sets
        // priority.
        for (Object factory : (List) this.container) builder.addConverterFactory((Converter.Factory) factory);
        for (Object factory : (List) this.placementId) builder.addCallAdapterFactory((CallAdapter.Factory) factory);
        return builder.build();
    }

    /**
     * Counts the click per placement and per session, schedules NativeAdDestroyTask when a limit
     * is reached, then notifies the listener and pushes back the AdManager load time.
     */
    public void recordClick() {

        AdManager adManager = (AdManager) this.baseUrl;

        String placement = (String) this.placementId;
        // Both strings are the same key; for placement "home" it is "home_click". AppPrefs.putInt
        // takes the value first and the key second.
        String counterKey = placement.concat("_click");
        String key = placement.concat("_click");
        AppPrefs.putInt(AppPrefs.getInt(key) + 1, counterKey);
        int clickCount = AppPrefs.getInt(placement.concat("_click"));
        // The per-placement count is read back after the increment, so the destroy task (kind 0)
        // is posted on the click that reaches the remote limit, and on every later click too.
        if (clickCount >= RemoteConfig.getInstance().getLong("admob_invalid_native_click")) {
            // A no-argument Handler binds to the calling thread's Looper, so this must run on a
            // Looper thread.
            new Handler().postDelayed(new NativeAdDestroyTask(this, 0), 100);
        }
        // The session total counts from 0 when no value has been stored yet.
        int count = AppPrefs.getIntWithDefault("admob_total_click_per_session", 0) + 1;
        AppPrefs.putInt(count, "admob_total_click_per_session");
        // When the limit is reached, ads are flagged off for the session, the time is saved, and
        // destroy task kind 1 runs after a random 1000 to 1999 ms, since nextInt(1000) yields 0 to
        // 999.
        if (count >= RemoteConfig.getInstance().getLong("admob_total_click_per_session")) {
            AppPrefs.putBoolean("admob_disable_session", true);
            AppPrefs.putLong(System.currentTimeMillis(), "admob_time_click");
            new Handler().postDelayed(new NativeAdDestroyTask(this, 1), new Random().nextInt(1000) + 1000);
        }
        // A logging failure is swallowed, so the listener callback and the load-time update still
        // run.
        try {
            AdManager.logFirebaseEvent("admob_click_per_session_" + count);
        }catch (Exception ignored) {}
        if (this.callback != null) {
            ((ClickAdsListener)this.callback).onClickAds();
        }
        // Adds distance_inter_plus seconds in milliseconds; a value of 30 moves loadTime forward
        // by 30000.
        if (!RemoteConfig.getInstance().getBoolean("distance_inter_plus_disable")) {
            long preTime = adManager.loadTime;
            adManager.loadTime = preTime + RemoteConfig.getInstance().getLong("distance_inter_plus") * 1000L;
        }
    }

    /**
     * Together with setConfig, setSignal, setPatterns and setBinaries, this fills the five fields
     * that buildConfig passes to T_2.
     */
    public void setSettings(v0_2 apiResponse) {
        this.activity = apiResponse;
    }

    /**
     * Null is rejected here because buildConfig treats a null baseUrl as missing binaries.
     */
    public void setBinaries(
            List binaries) {
        if (binaries == null) {
            throw new NullPointerException("Null binaries");
        } else {
            this.baseUrl = binaries;
        }
    }

    public void setConfig(X_2 config) {
        this.container = config;
    }

    public void setSignal(Z_2 signal) {
        this.callback = signal;
    }

    public void setPatterns(List patterns) {
        this.placementId = patterns;
    }

    /**
     * Maps the eight atom type names to 0 to 7; it requires placementId to already be a HashMap.
     */
    public void fillTypeMap() {
        @SuppressWarnings("unchecked")
        HashMap<String, Integer> typeMap = (HashMap<String, Integer>) placementId;
        typeMap.put("ord", 0);
        typeMap.put("op", 1);
        typeMap.put("bin", 2);
        typeMap.put("rel", 3);
        typeMap.put("open", 4);
        typeMap.put("close", 5);
        typeMap.put("punct", 6);
        typeMap.put("inner", 7);
    }
    /**
     * Reads each GlueType under the first GlueTypes element into a Glue array with the default
     * type at index 0, then maps each name to its index in container.
     */
    public void parseGlueTypes() {
        Element elm = null;
        /* loop over GlueTypes elements and read and put them into a list */
        {
            List<Glue> etd = new ArrayList<>();
            int defaultType = -1;
            int number = 0;
            // If there is no GlueTypes element, the list stays empty and only the synthesized
            // default is added below.
            elm = (Element) ((Element) baseUrl).getElementsByTagName("GlueTypes").item(0);
            if (elm != null) {
                NodeList nl = elm.getElementsByTagName("GlueType");
                number = 0;
                for (int i = 0; i < nl.getLength(); i++) {
                    elm = (Element) nl.item(i);
                    String name = getRequiredAttribute("name",elm);
                    String atts[] = { "space", "stretch", "shrink" };
                    String valstr= null;
                    float vals[] = new float[3];
                    for(int j = 0; j<3; j++) {
                        try {
                            valstr = elm.getAttribute(atts[j]);
                            // A missing or empty attribute counts as 0, so space="1.5" with no
                            // stretch or shrink gives {1.5, 0, 0}.
                            if (!valstr.equals(""))
                                vals[j] = (float)Double.parseDouble(valstr);
                            else
                                vals[j] = 0;
                        }
                        catch(NumberFormatException ex) {
                            // valstr still holds the text that failed to parse, which is reported
                            // in the message.
                            throw new XMLResourceParseException ("GlueSettings.xml", "GlueType", atts[j],"has an invalid real value '"+valstr+"'!");
                        }
                    }
                    /* create a new glue type and put it in our list */
                    Glue glueType = new Glue (vals[0],vals[1],vals[2], name);
                    // Matching is case-insensitive; if several types are named default, the last
                    // one's index wins.
                    if(name.equalsIgnoreCase("default"))
                        defaultType = number;
                    etd.add(glueType);
                    ++number;
                }
            }
            // With no default in the file, a zero-valued default is appended at index number and
            // the count grows by one.
            if(defaultType<0) {
                etd.add(new Glue(0,0,0,"default"));
                defaultType = number;
                ++number;
            }
            /* copy from the list to an array */
            Glue _glueTypes[] = new Glue[number];
            _glueTypes = etd.toArray(_glueTypes);
            // The same array is stored before the swap, so the swap below is visible through
            // activity.
            activity = _glueTypes;

            /* the default type, if present, is swapped to position 0 */
            if(defaultType>0) {
                Glue dt = _glueTypes[defaultType];
                _glueTypes[defaultType] = _glueTypes[0];
                _glueTypes[0] = dt;
            }
            /* now initialize the hash map with the names. */
            for(int i = 0; i<_glueTypes.length; i++)
                ((HashMap<String, Integer>)container).put(_glueTypes[i].getName(), i);
        }
    }
    /**
     * DOM getAttribute returns an empty string for an absent attribute, so both absent and empty
     * values are rejected.
     */
    public static String getRequiredAttribute(String name, Element elm) {
        String vals = elm.getAttribute(name);
        if(vals.equals(""))
            throw new XMLResourceParseException ("GlueSettings.xml", elm.getTagName(), name, null);
        return vals;
    }

    /**
     * forceRefresh is unboxed, so passing null throws NullPointerException, and true always fetches a new
     * token.
     */
    public Task fetchToken( String uid, Boolean forceRefresh, RecaptchaAction recaptchaAction) {
        // When zzah.zzc(uid) returns true, the cache key becomes "*".
        if (zzah.zzc(uid)) uid = "*";
        Task fetchedToken = (Task) ((HashMap<String, Task>)this.placementId).get(uid);
        if (forceRefresh || fetchedToken == null) {
            String localUid = zzah.zzc(uid) ? "*" : uid;
            // Forcing a refresh skips the cache and always builds a new task from FirebaseAuth.
            if (forceRefresh || (fetchedToken = (Task) ((HashMap<String, Task>)this.placementId).get(localUid)) == null) {
                FirebaseAuth auth = (FirebaseAuth)callback;
                fetchedToken = auth.e.zza(auth.i, "RECAPTCHA_ENTERPRISE").continueWithTask(new l_2(this, false, localUid, 9));
            }
        }

        // Every path chains a k_2 continuation with recaptchaAction onto the token task, so the
        // caller gets that derived task.
        return fetchedToken.continueWithTask(new k_2(recaptchaAction ,11));
    }

}
