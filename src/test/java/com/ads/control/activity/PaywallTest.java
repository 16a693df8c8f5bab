/*
 * Drives the two paywall activities and a small BaseActivity subclass under Robolectric. The tests
 * check the price labels, which product each tap hands to the billing client, and how an owned
 * subscription changes a later screen. Before each test the billing connector and the list of
 * launched products are cleared, and after each test the recorded purchases are cleared, so one
 * test's purchase cannot make the next one premium. Robolectric's main looper runs posted and
 * delayed work only when the idle helper advances it, so every tap and every activity setup is
 * followed by idling.
 */
package com.ads.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.base.BaseActivity;
import com.rey.material.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.di.AppPrefs;

/** The paywalls, through the billing stand-in (unpaid unless a test gives it a purchase). */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /** A screen as the app's screens are: a BaseActivity with its ad slot and premium button. */
    public static class Screen extends BaseActivity {
        /**
         * Builds the view tree in code with only the two ids the last test inspects: rlt_native,
         * whose visibility it checks, and btn_premium, which it taps.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            RelativeLayout slot = new RelativeLayout(this);
            slot.setId(R.id.rlt_native);
            root.addView(slot);
            ImageView premium = new ImageView(this);
            premium.setId(R.id.btn_premium);
            root.addView(premium);
            setContentView(root);
        }
    }

    @Before
    public void freshBilling() {
        // The connector is held on BaseAdsActivity's companion object, so it outlives activities
        // and tests; nulling it keeps one test's connector out of the next.
        BaseAdsActivity.Companion.setBillingConnector(null);
        // Emptied so that buy's before-count starts from zero in every test.
        BillingClient.testLaunchedProducts.clear();
    }

    @After
    public void unpaidAgain() {
        // Without this, the subscription added by the premium test would still be returned as
        // owned in later tests.
        BillingClient.testPurchases.clear();
    }

    /**
     * Advances the paused main looper's clock by millis, running every task due within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(BaseAdsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view as a user does and returns "product id/type" of the purchase flow it started. */
    private static String buy(BaseAdsActivity screen, int... ids) {
        // Example: after three earlier buys in the same test the size is 3, so this tap must raise
        // it to 4 and its product is read from index 3.
        int before = BillingClient.testLaunchedProducts.size();
        for (int id : ids) {
            screen.findViewById(id).performClick();
            // A full second after each tap lets click handlers finish posted work before the next
            // tap, such as choosing a plan and then pressing buy.
            idle(1000);
        }
        assertEquals("one purchase flow", before + 1, BillingClient.testLaunchedProducts.size());
        ProductDetails product = BillingClient.testLaunchedProducts.get(before);
        // With no purchase supplied, starting a flow must leave the user unpaid.
        assertFalse("the flow ends unpaid", AppPrefs.isPro());
        // Returns, for example, the year key followed by "/subs", which the tests compare with the
        // key read from resources.
        return product.getProductId() + "/" + product.getProductType();
    }

    private static String id(int key) {
        // Product ids come from string resources, so the expected ids follow whatever the
        // resources hold.
        return RuntimeEnvironment.getApplication().getString(key);
    }

    @Test
    public void paywallShowsPlansAndEachTapStartsItsPurchase() {
        // setup() runs create, start and resume; the idle afterwards lets the product queries fill
        // in the price labels.
        InAppActivity paywall = Robolectric.buildActivity(InAppActivity.class).setup().get();
        idle(1000);
        assertEquals("10$/Year", text(paywall, R.id.tvTrial));
        assertEquals("5$/Month", text(paywall, R.id.tvSubMonthWeekP));
        assertEquals("8$/3 Months", text(paywall, R.id.tvSubMonth));
        assertEquals("9$/6 Months", text(paywall, R.id.tvSubMonthThreeMonthP));
        assertEquals("3$/Week", text(paywall, R.id.tvSubWeekP));
        assertEquals("12$ - One-time payment", text(paywall, R.id.tvOneTime));

        // Every plan tile starts a "subs" flow; only the one-time tile starts an "inapp" flow,
        // using the pro key.
        assertEquals(id(R.string.sub_key_year) + "/subs", buy(paywall, R.id.rltTrial));
        assertEquals(id(R.string.sub_key_month) + "/subs", buy(paywall, R.id.submonth));
        assertEquals(id(R.string.sub_key_three_month) + "/subs", buy(paywall, R.id.subthreemonth));
        assertEquals(id(R.string.sub_key_six_month) + "/subs", buy(paywall, R.id.subsixmonth));
        assertEquals(id(R.string.sub_key_week) + "/subs", buy(paywall, R.id.subweek));
        assertEquals(id(R.string.pro_key) + "/inapp", buy(paywall, R.id.rltOneTime));
    }

    @Test
    public void newPaywallBuysTheChosenPlanAndClosesToTheNextStartScreen() {
        // The from_splash extra is what the close check at the end depends on, since closing must
        // lead to the language screen.
        Intent fromSplash = new Intent().putExtra("from_splash", true);
        InAppActivityNew paywall = Robolectric.buildActivity(InAppActivityNew.class, fromSplash).setup().get();
        idle(1000);
        assertEquals("Only 0$/year", text(paywall, R.id.txt_price_1));
        assertEquals("Only 0$/week", text(paywall, R.id.txt_price_2));
        assertEquals("Only 0$ for life", text(paywall, R.id.txt_price_3));

        // Pressing buy before picking anything proves the week plan is selected at start.
        assertEquals("the week plan is chosen at first", id(R.string.sub_key_week) + "/subs", buy(paywall, R.id.txt_buy));
        // Two ids mean the plan tile is tapped first and then the shared buy button.
        assertEquals(id(R.string.sub_key_year_new) + "/subs", buy(paywall, R.id.btn_buy_1, R.id.txt_buy));
        // After plan 1 is tapped, its selection marker stays visible.
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.view_select_1).getVisibility());
        assertEquals(id(R.string.pro_key_new) + "/inapp", buy(paywall, R.id.btn_buy_3, R.id.txt_buy));
        assertEquals(id(R.string.sub_key_week) + "/subs", buy(paywall, R.id.btn_buy_2, R.id.txt_buy));

        paywall.findViewById(R.id.img_close).performClick();
        idle(1000);
        // The start is read from the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.elrotor.resolve.photo.ai.screen.SelectLanguageStart", next.getComponent().getClassName());
    }

    @Test
    public void ownedSubscriptionMakesTheUserPremiumOnEveryScreen() throws Exception {
        List<Purchase> owned = new ArrayList<>();
        // A Purchase is built from its JSON form (product id, token and state) with an empty
        // signature.
        owned.add(new Purchase("{\"productId\":\"" + id(R.string.sub_key_year) + "\",\"purchaseToken\":\"token-1\","
                + "\"purchaseState\":0}", ""));
        // Stored under SUBS, so it is returned when subscriptions are queried.
        BillingClient.testPurchases.put(BillingClient.ProductType.SUBS, owned);

        Robolectric.buildActivity(InAppActivity.class).setup();
        // The owned purchases are read after the product queries, off the main thread.
        for (int i = 0; i < 100 && !AppPrefs.isPro(); i++) {
            // The real sleep gives the background thread time to work, and the looper idle runs
            // what it posts back; 100 rounds cap the wait at roughly two seconds.
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(AppPrefs.isPro());

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        idle(500);
        // INVISIBLE, not GONE, is the state expected for the ad slot of a premium user.
        assertEquals("ads hidden", View.INVISIBLE, screen.findViewById(R.id.rlt_native).getVisibility());
        screen.findViewById(R.id.btn_premium).performClick();
        idle(1000);
        // A null here means tapping the premium button started no activity at all.
        assertNull("no paywall for a premium user", shadowOf(screen).getNextStartedActivity());
    }
}
