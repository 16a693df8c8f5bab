/*
 * Robolectric tests that drive the app's ad flow on two test screens. Each test clears the ad
 * singletons and pins the wall clock, then opens a screen. Some tests also run the AdMob start-up
 * callback. Each then advances the main looper so that posted loads and timers run. Full-screen
 * ads are checked through the AdApperActivity intent a screen starts and its "type" extra, and are
 * shown by building that activity. Native, banner and list ads are checked in the view tree,
 * rewarded ads through the values their callbacks receive, and premium mode through the absence of
 * all of them.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.ads.control.activity.AdApperActivity;
import com.ads.control.admob.AdsOpenManager;
import com.ads.control.admob.nativeads.AdmobRecycleView;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.base.BaseActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.recycle.NativeRecycleAdapter;
import app.di.AppPrefs;
import base.AdsManager;

/** The ads the app shows, through the SDK stand-ins: one test a job. */
@RunWith(RobolectricTestRunner.class)
// The ad code's System.currentTimeMillis then follows the test's clock (the pacing is in wall time).
@Config(instrumentedPackages = {"app.ads", "com.ads.control"})
public class AdsTest {

    /** A screen as the app's screens are: a BaseActivity with an rlt_native slot and a list. */
    public static class Host extends BaseActivity {
        /**
         * Kept in a field so the list tests can reach its wrapped adapter and look up its rows.
         */
        AdmobRecycleView list;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout slot = new RelativeLayout(this);
            // The slot carries R.id.rlt_native, the id the native and banner tests look the ad up
            // under.
            slot.setId(R.id.rlt_native);
            root.addView(slot, new LinearLayout.LayoutParams(-1, -2));
            list = new AdmobRecycleView(this, null);
            list.setLayoutManager(new LinearLayoutManager(this));
            // The list is given a fixed, tall height so that findViewByPosition finds the rows and
            // ads the tests ask for without any scrolling.
            root.addView(list, new LinearLayout.LayoutParams(-1, 4000));
            setContentView(root);
            // A banner is requested only when the intent asks for one. bannerLoadsIntoTheSlot can
            // then check it at creation, while the other tests start with an empty slot.
            if (getIntent().getBooleanExtra("banner", false)) {
                AdManager.getInstance().showBanner(this);
            }
        }
    }

    /** A screen that is a plain FragmentActivity with a slot, not one of the app's base screens. */
    public static class PlainHost extends FragmentActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            RelativeLayout slot = new RelativeLayout(this);
            slot.setId(R.id.rlt_native);
            setContentView(slot);
        }
    }

    @Before
    public void freshAdState() {
        // The managers are singletons. Dropping their instances makes every test build fresh ones,
        // so loaded ads and pacing times never carry over from one test to the next.
        AdManager.instance = null;
        MaxAdsManager.instance = null;
        AdsOpenManager.instance = null;
        // Every test starts from the same wall-clock time, so the waits the tests count in seconds
        // are measured from a known point.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
    }

    private static void idle(long millis) {
        // Runs the main-looper tasks due within millis of fake time, advancing SystemClock with
        // it, so delayed loads and callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ActivityController<Host> open() {
        return open(new Intent());
    }

    private static ActivityController<Host> open(Intent intent) {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class, intent).setup().visible();
        // Gives the open-ad manager a current activity from which full-screen ad screens are
        // started.
        AdsManager.getInstance().getAppOpenManager().currentActivity = host.get();
        return host;
    }

    /**
     * As the app starts ads once the AdMob SDK is up: open ad, pacing, preloaded interstitial and
     * native. The start's open ad is then offered (as on the splash); it is left unshown here.
     */
    private static void adSdkReady() {
        // Calls the init listener by hand, with a null status, as the SDK would once it is up. The
        // five-second idle then lets the loads it posts finish.
        new AdmobInitListener(AdsOpenManager.instance).onInitializationComplete(null);
        idle(5000);
        // Takes the start-up open-ad intent off the queue, so later nextAdScreen calls see only
        // the screens that the test itself causes.
        shadowOf(AdsOpenManager.instance.currentActivity).getNextStartedActivity();
    }

    private static Intent nextAdScreen(Host host) {
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once. An intent for any other screen is dropped and reported as null.
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent != null && AdApperActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return intent;
        }
        return null;
    }

    /** Shows what AdApperActivity was started for, as the system would start it. */
    private static void showAdScreen(Intent intent) {
        // setup() takes the ad screen through create, start and resume, which shows the ad. The
        // idle then lets its dismissal and callbacks run.
        Robolectric.buildActivity(AdApperActivity.class, intent).setup();
        idle(2000);
    }

    @Test
    public void interstitialBetweenScreensFollowsScreenCountAndDistance() {
        Host host = open().get();
        adSdkReady();
        List<Boolean> closed = new ArrayList<>();
        AdManager ads = AdManager.getInstance();
        // count_screen_inter 2, inter_distance 30 s, first one 10 s after the SDK start.
        ads.showInterstitial(closed::add);
        // adSdkReady idled only 5 s, under the 10 s before a first interstitial, so neither of
        // these two calls opens the ad screen.
        assertNull(nextAdScreen(host));
        ads.showInterstitial(closed::add);
        assertNull("too soon after the start", nextAdScreen(host));
        // This brings the clock to 11 s after the start, past the first wait, so the third call
        // starts the "inter" screen.
        idle(6000);
        ads.showInterstitial(closed::add);
        Intent intent = nextAdScreen(host);
        assertNotNull(intent);
        assertEquals("inter", intent.getStringExtra("type"));
        showAdScreen(intent);
        // Each call's callback fires once and in call order: false when no ad was shown, true
        // after the shown ad was closed.
        assertEquals(List.of(false, false, true), closed);
        // The next screens wait inter_distance again.
        ads.showInterstitial(closed::add);
        ads.showInterstitial(closed::add);
        // Less than the 30 s inter_distance has passed since the shown ad, so both calls finish at
        // once with false.
        assertNull(nextAdScreen(host));
        assertEquals(List.of(false, false, true, false, false), closed);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBack() {
        // Runs the androidx.startup initializers as an app launch would; this test needs them for
        // the app's return to the foreground to be noticed.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.elrotor.resolve.photo.ai.androidx-startup");
        ActivityController<Host> controller = open();
        adSdkReady();
        AppOpenAdManager openAds = AdsOpenManager.instance.openAdHelper;
        assertTrue(openAds.isAdAvailable());

        // Stopping and then restarting the only screen sends the app to the background and back.
        // The idles let the lifecycle events and the posted show reach the main looper.
        controller.pause().stop();
        idle(1000);
        controller.start().resume();
        idle(500);

        Intent intent = nextAdScreen(controller.get());
        assertNotNull(intent);
        assertEquals("open", intent.getStringExtra("type"));
        showAdScreen(intent);
        // After the open ad is shown and dismissed, the manager drops the ad and records a show
        // time later than zero.
        assertNull("shown and dismissed", openAds.appOpenAd);
        assertTrue(AdsOpenManager.instance.lastOpenAdTime > 0);
    }

    @Test
    public void nativeAdFillsTheScreensSlot() {
        Host host = open().get();
        // Passes the screen's class name as its key and no container view, so the ad lands in the
        // screen's rlt_native slot.
        AdManager.getInstance().showNativeControl(host, host.getClass().toString(), null, null, null, 0, null);
        idle(100);
        RelativeLayout slot = host.findViewById(R.id.rlt_native);
        NativeAdView ad = slot.findViewById(R.id.nativeAdView);
        assertNotNull(ad);
        assertEquals("Stand-in ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertNotNull("kept to be destroyed with the screen", host.nativeAd);
    }

    @Test
    public void nativeAdOnOtherScreensAndViews() {
        Host host = open().get();
        AdManager ads = AdManager.getInstance();
        PlainHost plain = Robolectric.buildActivity(PlainHost.class).setup().get();
        // PlainHost is not one of the app's base screens. The ad is preloaded first, so the later
        // call fills the slot at once, with no idle in between.
        ads.preloadNative(plain);
        idle(100);
        ads.showNativeControl(plain, plain.getClass().toString(), null, null, null, 0, null);
        assertNotNull("the preloaded ad", plain.findViewById(R.id.nativeAdView));
        // A premium user on a fragment's view that has no slot: nothing to empty.
        AppPrefs.putBoolean("isPro", true);
        // There is no assertion here: the call must simply complete without throwing on a view
        // that has no slot.
        ads.showNativeControl(host, host.getClass().toString(), null, null, new FrameLayout(host), 0, null);
    }

    /** Ten text rows, "row 0" to "row 9". */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> textRows() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                // Each row is 100 px high, so it fits easily in the host's tall list.
                text.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        };
    }

    @Test
    public void listShowsAdRows() {
        Host host = open().get();
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = textRows();
        // As the history lists set theirs up: the first ad after 2 rows, then one every 3 rows.
        host.list.setupAdmobNativeAds(rows, host.getClass().toString(), "rcv_list_history", "medium", 2, 3, 3);
        idle(500);
        NativeRecycleAdapter adapter = host.list.admobNativeAdAdapter;
        assertSame(adapter, host.list.getAdapter());
        // Ten rows plus three ads. With ads at 2 and 6, row 2 moves to position 3, as the
        // assertion below checks.
        assertEquals(13, adapter.getItemCount());
        assertEquals(900, adapter.getItemViewType(2));
        assertEquals(900, adapter.getItemViewType(6));
        View adRow = host.list.getLayoutManager().findViewByPosition(2);
        assertEquals("Stand-in ad", ((TextView) adRow.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("row 2", ((TextView) host.list.getLayoutManager().findViewByPosition(3)).getText().toString());
        // Setting the list up records its id, "rcv_list_history", in AppPrefs.recycleViewIds.
        assertTrue(AppPrefs.recycleViewIds.contains("rcv_list_history"));
        // A change in the list reaches the row that shows it, past the ad at 2.
        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.addAll(List.of(positionStart, itemCount));
            }
        });
        // Row 4 sits behind one ad (the one at 2), so the wrapping adapter forwards the change
        // shifted by one: start 5, count 1.
        rows.notifyItemChanged(4);
        assertEquals(List.of(5, 1), changed);
    }

    @Test
    public void listAdRowsStartAtAnOffsetPastTheInterval() {
        Host host = open().get();
        // The first ad after 5 rows, then one every 3 rows: ads at 5 and 9.
        host.list.setupAdmobNativeAds(textRows(), host.getClass().toString(), "rcv_list_history", "medium", 5, 3, 3);
        idle(500);
        RecyclerView.Adapter<?> adapter = host.list.getAdapter();
        // Ten rows plus ads at 5 and 9 make 12 items; row 5 lands at 6, one past the first ad.
        assertEquals(12, adapter.getItemCount());
        assertEquals(900, adapter.getItemViewType(5));
        assertEquals(900, adapter.getItemViewType(9));
        assertEquals("row 5", ((TextView) host.list.getLayoutManager().findViewByPosition(6)).getText().toString());
        // As the chat history sets its list up: one ad after 8 rows and no interval.
        host.list.setupAdmobNativeAds(textRows(), host.getClass().toString(), "rcv_list_history", "medium", 8, 0, 6);
        idle(500);
        adapter = host.list.getAdapter();
        assertEquals(11, adapter.getItemCount());
        assertEquals(900, adapter.getItemViewType(8));
        assertEquals("row 9", ((TextView) host.list.getLayoutManager().findViewByPosition(10)).getText().toString());
    }

    @Test
    public void bannerLoadsIntoTheSlot() {
        Host host = open(new Intent().putExtra("banner", true)).get();
        idle(500);
        RelativeLayout slot = host.findViewById(R.id.rlt_native);
        // The slot holds exactly one child, an AdMob AdView, and the screen marks its banner as
        // loaded.
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
        assertTrue(host.isLoadBanner);
    }

    @Test
    public void rewardedAdPaysTheReward() {
        Host host = open().get();
        // The ad is loaded, then given fake time before it is shown, so showRewarded finds it
        // ready and the reward callback gets true once.
        AdManager.getInstance().loadRewarded(host);
        idle(100);
        List<Boolean> rewarded = new ArrayList<>();
        AdManager.getInstance().showRewarded(host, rewarded::add);
        idle(100);
        assertEquals(List.of(true), rewarded);
    }

    @Test
    public void rewardedAdFromAppLovinPaysTheRewardToo() {
        // Clears events that earlier tests left in FirebaseAnalytics.loggedEvents, so the check
        // below sees only this test's events.
        FirebaseAnalytics.loggedEvents.clear();
        Host host = open().get();
        // With AdMob off for the session, the MAX rewarded ad is shown.
        AppPrefs.putBoolean("admob_disable_session", true);
        MaxAdsManager.getInstance().initAndLoadReward(host);
        idle(100);
        List<Boolean> rewarded = new ArrayList<>();
        AdManager.getInstance().showRewarded(host, rewarded::add);
        idle(100);
        assertEquals(List.of(true), rewarded);
        // An event whose ad_format is "REWARDED" shows that the MAX rewarded ad's revenue reached
        // analytics.
        assertTrue("its revenue reported", FirebaseAnalytics.loggedEvents.stream()
                .anyMatch(event -> "REWARDED".equals(event.params.getString("ad_format"))));
    }

    @Test
    public void interstitialScreenWithAdMobOffForTheSessionAndNoListenerCloses() {
        Host host = open().get();
        adSdkReady();
        // adSdkReady has preloaded an interstitial, so the ad screen has an AdMob ad in hand when
        // the session flag turns AdMob off.
        assertNotNull(AdManager.getInstance().interstitialAd);
        AppPrefs.putBoolean("admob_disable_session", true);
        // There is no assertion: showing the "inter" screen with AdMob off for the session and no
        // listener must not throw.
        showAdScreen(new Intent(host, AdApperActivity.class).putExtra("type", "inter"));
    }

    @Test
    public void premiumUserSeesNoAds() {
        AppPrefs.putBoolean("isPro", true);
        Host host = open().get();
        adSdkReady();
        AdManager ads = AdManager.getInstance();
        List<Boolean> closed = new ArrayList<>();
        // Four calls 10 s apart pass the start wait, the screen count and the 30 s distance, yet
        // every callback still gets false because the user is premium.
        for (int i = 0; i < 4; i++) {
            idle(10000);
            ads.showInterstitial(closed::add);
        }
        assertEquals(List.of(false, false, false, false), closed);
        assertNull(nextAdScreen(host));

        ads.showNativeControl(host, host.getClass().toString(), null, null, null, 0, null);
        idle(100);
        RelativeLayout slot = host.findViewById(R.id.rlt_native);
        assertEquals(0, slot.getChildCount());
        ads.showBanner(host);
        idle(500);
        // With premium on, the native call leaves the slot empty and the banner call hides the
        // slot altogether.
        assertEquals(View.GONE, slot.getVisibility());

        RecyclerView.Adapter<?> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        };
        host.list.setupAdmobNativeAds(rows, host.getClass().toString(), "rcv_list_history", "medium", 2, 3, 3);
        // For a premium user, setupAdmobNativeAds keeps the plain adapter and adds no ad rows, and
        // the open-ad manager has no ad loaded either.
        assertSame(rows, host.list.getAdapter());
        assertFalse(AdsOpenManager.instance.openAdHelper.isAdAvailable());
    }
}
