/*
 * Builds a subscription and upgrade screen. On creation it fills feature titles, per-plan price
 * captions and period labels from SpanUtils.getPriceOrDefault, using stored offer and once-price
 * values from AppPrefs. It then shows or hides each plan from RemoteConfig booleans and wires each
 * plan card to buyPro with the product key from string resources. Two intent extras shape the
 * close path: "from_home" fades the close button in over three seconds, and "from_sign" makes both
 * close and back call finish() followed by AdManager.getInstance(). Static getters expose three
 * instance fields, and the delayed bounce animation reads rltTrial through one of them.
 */
package com.ads.control.activity;

import util.SpanUtils;

import config.RemoteConfig;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrotor.resolve.photo.ai.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.RelativeLayout;

import app.ads.AdManager;

import app.di.AppPrefs;

/**
 * requestFullScreen, setEdgeScreen, buyPro and checkIAPProversion are inherited from
 * BaseAdsActivity and are only called from onCreate here.
 */
public class InAppActivity extends BaseAdsActivity {
    /**
     * Tapping rltTrial buys sub_key_year, and it is also the view the delayed bounce plays on.
     * Tapping rltOneTime buys pro_key, the only purchase made with false as the second buyPro
     * argument.
     */
    private RelativeLayout rltTrial, rltOneTime;
    /**
     * The tvTitle views all receive the same longest feature string. The five tvSub views all
     * receive the same longest price-and-period string, so their texts are always identical.
     */
    private TextView tvTitle6, tvTitle5, tvTitle9, tvTitle2, tvTitle11, tvSubMonth4, tvSubMonth1,
            tvSubMonthWeek, tvSubMonthThreeMonth, tvSubWeek;
    /**
     * Made VISIBLE when the fade-in ends if anim is true, or right away otherwise. It stays null
     * until onCreate binds it.
     */
    private ImageView btn_close;
    /**
     * Copied from the "from_home" intent extra in onCreate; false when the extra is absent.
     */
    private boolean anim = false;
    /**
     * Copied from the "from_sign" intent extra. The close click and onBackPressed both branch on
     * it.
     */
    private boolean from_sign = false;
    /**
     * Loaded only when anim is true, so it stays null on every other launch.
     */
    private Animation animClose;

    // Makes every occurrence of the given texts bold and, when a size is given, resizes it
    public static void setCustomText(@NonNull TextView tv, String originalString, String[] boldTexts, int sizeDp) {
        // The spans go on a copy of originalString, so any text already on tv is replaced at the
        // end. Every caller in this class sets the plain text first and then calls this method.
        SpannableString spannableString = new SpannableString(originalString);
        int index = 0;
        for (String string : boldTexts) {
            // indexOf runs once per string, so only the first match of each string is styled. A
            // string that is absent gives -1 and receives no span. An empty string matches at 0
            // and gets a zero-width span, and a null element throws here.
            index = originalString.indexOf(string);
            // For any index of zero or more that indexOf returns, the end is within the length.
            // For example, originalString "Try 4.99$" with "4.99$" gives index 4 and a bold span
            // over 4 to 9.
            if (index >= 0 && index + string.length() <= originalString.length())
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The true argument makes AbsoluteSizeSpan read sizeDp as dip. A size of zero or less
            // skips resizing, while bold still applies. Every call in this class passes 13.
            if (sizeDp > 0 && index > -1)
                spannableString.setSpan(new AbsoluteSizeSpan(sizeDp, true), index, index + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order is super.onCreate, requestFullScreen, setContentView, then setEdgeScreen.
        super.onCreate(savedInstanceState);
        requestFullScreen();
        setContentView(R.layout.ads_acitivty_inap);
        setEdgeScreen();
        // Every findViewById below needs the layout inflated by setContentView; before that it
        // returns null.
        btn_close = findViewById(R.id.btn_close);
        rltTrial = findViewById(R.id.rltTrial);
        rltOneTime = findViewById(R.id.rltOneTime);
        tvTitle6 = findViewById(R.id.tvTitle6);
        tvTitle5 = findViewById(R.id.tvTitle5);
        tvTitle9 = findViewById(R.id.tvTitle9);
        tvTitle2 = findViewById(R.id.tvTitle2);
        tvTitle11 = findViewById(R.id.tvTitle11);
        tvSubMonth4 = findViewById(R.id.tvSubMonth4);
        tvSubMonth1 = findViewById(R.id.tvSubMonth1);
        tvSubMonthWeek = findViewById(R.id.tvSubMonthWeek);
        tvSubMonthThreeMonth = findViewById(R.id.tvSubMonthThreeMonth);
        tvSubWeek = findViewById(R.id.tvSubWeek);
        String text1 = getString(R.string.pro_feature_1);
        String text2 = getString(R.string.pro_feature_2);
        String text3 = getString(R.string.pro_feature_3);
        String text4 = getString(R.string.pro_feature_4);
        String text5 = getString(R.string.pro_feature_5);
        // max is the greatest length among the five feature strings, and ties go to the earliest
        // one. With lengths 20, 35, 35, 10 and 5, max is 35 and the text2 branch wins. If all five
        // are empty, max stays 0 and the text1 branch matches.
        int max = 0;
        if (text1.length() > 0) max = text1.length();
        if (max < text2.length()) max = text2.length();
        if (max < text3.length()) max = text3.length();
        if (max < text4.length()) max = text4.length();
        if (max < text5.length()) max = text5.length();
        // All five title views get the same resource. Because max equals one of the lengths,
        // exactly one branch always runs.
        if (max == text1.length()) {
            tvTitle6.setText(R.string.pro_feature_1);
            tvTitle5.setText(R.string.pro_feature_1);
            tvTitle9.setText(R.string.pro_feature_1);
            tvTitle2.setText(R.string.pro_feature_1);
            tvTitle11.setText(R.string.pro_feature_1);
        } else if (max == text2.length()) {
            tvTitle6.setText(R.string.pro_feature_2);
            tvTitle5.setText(R.string.pro_feature_2);
            tvTitle9.setText(R.string.pro_feature_2);
            tvTitle2.setText(R.string.pro_feature_2);
            tvTitle11.setText(R.string.pro_feature_2);
        } else if (max == text3.length()) {
            tvTitle6.setText(R.string.pro_feature_3);
            tvTitle5.setText(R.string.pro_feature_3);
            tvTitle9.setText(R.string.pro_feature_3);
            tvTitle2.setText(R.string.pro_feature_3);
            tvTitle11.setText(R.string.pro_feature_3);
        } else if (max == text4.length()) {
            tvTitle6.setText(R.string.pro_feature_4);
            tvTitle5.setText(R.string.pro_feature_4);
            tvTitle9.setText(R.string.pro_feature_4);
            tvTitle2.setText(R.string.pro_feature_4);
            tvTitle11.setText(R.string.pro_feature_4);
        } else if (max == text5.length()) {
            tvTitle6.setText(R.string.pro_feature_5);
            tvTitle5.setText(R.string.pro_feature_5);
            tvTitle9.setText(R.string.pro_feature_5);
            tvTitle2.setText(R.string.pro_feature_5);
            tvTitle11.setText(R.string.pro_feature_5);
        }
        // Each lookup passes a product key resource, a suffix and a literal such as "10$" as the
        // last argument to getPriceOrDefault. Here txt3Month is read with sub_key_year and then
        // joined with the year label.
        String txt3Month = SpanUtils.getPriceOrDefault(this, R.string.sub_key_year, new StringBuilder(),
                "_price", "10$");
        String txtYear = txt3Month + "/" + getString(R.string.year);
        String txt1Month = SpanUtils.getPriceOrDefault(this, R.string.sub_key_month, new StringBuilder(),
                "_price", "5$");
        String txt_1Month = txt1Month + "/" + getString(R.string.month);
        String txt6Month = SpanUtils.getPriceOrDefault(this, R.string.sub_key_six_month, new StringBuilder(),
                "_price", "9$");

        String txt6Months = txt6Month + "/" + getString(R.string.six_month);
        String txt_3Month = SpanUtils.getPriceOrDefault(this, R.string.sub_key_three_month, new StringBuilder(),
                "_price", "8$");

        String txt_3Months = txt_3Month + "/" + getString(R.string.three_month);
        String txtWeek = SpanUtils.getPriceOrDefault(this, R.string.sub_key_week, new StringBuilder(),
                "_price", "3$");
        String txtWeeks = txtWeek + "/" + getString(R.string.week);
        // This picks the longest of the five price/period strings. Each contains "/", so its
        // length is at least 1. Ties go in the order six-month, three-month, year, month, week.
        // With lengths 10, 12, 8, 9 and 7, txt_3Months is chosen.
        int subTextMax = 0;
        if (txt6Months.length() > 0) subTextMax = txt6Months.length();
        if (subTextMax < txt_3Months.length()) subTextMax = txt_3Months.length();
        if (subTextMax < txtYear.length()) subTextMax = txtYear.length();
        if (subTextMax < txt_1Month.length()) subTextMax = txt_1Month.length();
        if (subTextMax < txtWeeks.length()) subTextMax = txtWeeks.length();
        // The initial "" is always replaced, since subTextMax equals one of the five lengths.
        String subTextMonth = "";
        if (subTextMax == txt6Months.length()) subTextMonth = txt6Months;
        else if (subTextMax == txt_3Months.length()) subTextMonth = txt_3Months;
        else if (subTextMax == txtYear.length()) subTextMonth = txtYear;
        else if (subTextMax == txt_1Month.length()) subTextMonth = txt_1Month;
        else if (subTextMax == txtWeeks.length()) subTextMonth = txtWeeks;
        // All five tvSub views get the same chosen string.
        tvSubMonthThreeMonth.setText(subTextMonth);
        tvSubMonth1.setText(subTextMonth);
        tvSubMonthWeek.setText(subTextMonth);
        tvSubMonth4.setText(subTextMonth);
        tvSubWeek.setText(subTextMonth);

        // getBooleanExtra returns false when the extra is missing, so a plain launch shows the
        // close button at once and uses the ordinary back path.
        anim = getIntent().getBooleanExtra("from_home", false);
        from_sign = getIntent().getBooleanExtra("from_sign", false);
        if (anim) {
            // setDuration(3000) overrides whatever duration the welcome_fade_in resource declares.
            // The listener is attached in the same onCreate call, before any frame is drawn, so
            // onAnimationEnd still runs and makes the button visible.
            animClose = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
            animClose.setDuration(3000);
            btn_close.startAnimation(animClose);
            animClose.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    btn_close.setVisibility(View.VISIBLE);


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else {
            btn_close.setVisibility(View.VISIBLE);
        }
        // Both branches finish the activity. The from_sign branch also calls
        // AdManager.getInstance() afterwards, the same as onBackPressed.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from_sign) {
                    finish();
                    AdManager.getInstance();
                } else finish();
            }
        });
        // Each subscription card passes its own sub_key_* string with true. Only rltOneTime passes
        // pro_key with false.
        rltTrial.setOnClickListener(view -> {
            buyPro(getString(R.string.sub_key_year), true);
        });
        findViewById(R.id.submonth).setOnClickListener(view -> {
            buyPro(getString(R.string.sub_key_month), true);
        });
        findViewById(R.id.subthreemonth).setOnClickListener(view -> {
            buyPro(getString(R.string.sub_key_three_month), true);
        });
        findViewById(R.id.subsixmonth).setOnClickListener(view -> {
            buyPro(getString(R.string.sub_key_six_month), true);
        });
        findViewById(R.id.subweek).setOnClickListener(view -> {
            buyPro(getString(R.string.sub_key_week), true);
        });
        rltOneTime.setOnClickListener(view -> {
            buyPro(getString(R.string.pro_key), false);
        });
        // There are three caption cases for the year plan. A stored offer value above zero gives
        // two lines: start_free_trial with the offer price, then the regular price. Otherwise a
        // stored once-price shows the fixed subs_year_annual text without spans. Otherwise the
        // try_free_3days line is followed by the regular price, and only the regular price is
        // bolded.
        TextView tvTrialPrice = findViewById(R.id.tvTrialPrice);
        if (AppPrefs.getFloatValue(getString(R.string.sub_key_year) + "_price_offer_value") > 0) {
            String txt = "";
            // The period label is joined into the format pattern given to String.format, so its
            // contents are parsed as format text too.
            txt = String.format(getString(R.string.start_free_trial), SpanUtils.getPriceOrDefault(this, R.string.sub_key_year, new StringBuilder(),
                    "_price_offer", "0$")) + "\n";
            txt += String.format(getString(R.string.try_free) + " " + getString(R.string.year), SpanUtils.getPriceOrDefault(this, R.string.sub_key_year, new StringBuilder(),
                    "_price", "14.99$"));
            // This setText is replaced on the next line, because setCustomText sets its own
            // spanned copy of txt.
            tvTrialPrice.setText(txt);
            setCustomText(tvTrialPrice, txt, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_year, new StringBuilder(),
                    "_price_offer", "0$"),
                    SpanUtils.getPriceOrDefault(this, R.string.sub_key_year, new StringBuilder(),
                            "_price", "14.99$")}, 13);
        } else if (AppPrefs.hasOncePrice(getString(R.string.sub_key_year) + "_once_price")) {
            tvTrialPrice.setText(getString(R.string.subs_year_annual));
        } else {
            String txt2 = getString(R.string.try_free_3days) + "\n";
            txt2 += String.format(getString(R.string.try_free) + " " + getString(R.string.year), SpanUtils.getPriceOrDefault(this, R.string.sub_key_year, new StringBuilder(),
                    "_price", "14.99$"));
            tvTrialPrice.setText(txt2);
            setCustomText(tvTrialPrice, txt2, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_year, new StringBuilder(),
                    "_price", "14.99$")}, 13);
        }
        // This follows the year block for the month plan and writes to tvSubMonthPriceMonth. The
        // bold list is looked up with its own defaults, and a string not found in txt3 gets no
        // span.
        if (AppPrefs.getFloatValue(getString(R.string.sub_key_month) + "_price_offer_value") > 0) {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubMonthPriceMonth);
            String txt3 = "";
            txt3 = String.format(getString(R.string.start_free_trial), SpanUtils.getPriceOrDefault(this, R.string.sub_key_month, new StringBuilder(),
                    "_price_offer", "0$")) + "\n";
            txt3 += String.format(getString(R.string.try_free) + " " + getString(R.string.month), SpanUtils.getPriceOrDefault(this, R.string.sub_key_month, new StringBuilder(),
                    "_price", "4.99$"));
            tvSubMonthPriceMonth.setText(txt3);
            setCustomText(tvSubMonthPriceMonth, txt3, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_month, new StringBuilder(),
                    "_price_offer", "0$"),
                    SpanUtils.getPriceOrDefault(this, R.string.sub_key_month, new StringBuilder(),
                            "_price", "14.99$")}, 13);
        } else if (AppPrefs.hasOncePrice(getString(R.string.sub_key_month) + "_once_price")) {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubMonthPriceMonth);
            tvSubMonthPriceMonth.setText(getString(R.string.subs_month_annual));
        } else {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubMonthPriceMonth);
            String txt3 = getString(R.string.try_free_3days) + "\n";
            txt3 += String.format(getString(R.string.try_free) + " " + getString(R.string.month), SpanUtils.getPriceOrDefault(this, R.string.sub_key_month, new StringBuilder(),
                    "_price", "4.99$"));
            tvSubMonthPriceMonth.setText(txt3);
            setCustomText(tvSubMonthPriceMonth, txt3, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_month, new StringBuilder(),
                    "_price", "14.99$")}, 13);
        }
        // This is the same three-way choice for the three-month plan, written to
        // tvSubMonthPriceThree.
        if (AppPrefs.getFloatValue(getString(R.string.sub_key_three_month) + "_price_offer_value") > 0) {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubMonthPriceThree);
            String txt3 = "";
            txt3 = String.format(getString(R.string.start_free_trial), SpanUtils.getPriceOrDefault(this, R.string.sub_key_three_month, new StringBuilder(),
                    "_price_offer", "0$")) + "\n";
            txt3 += String.format(getString(R.string.try_free) + " " + getString(R.string.three_month), SpanUtils.getPriceOrDefault(this, R.string.sub_key_three_month, new StringBuilder(),
                    "_price", "6.99$"));
            tvSubMonthPriceMonth.setText(txt3);
            setCustomText(tvSubMonthPriceMonth, txt3, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_three_month, new StringBuilder(),
                    "_price_offer", "0$"),
                    SpanUtils.getPriceOrDefault(this, R.string.sub_key_three_month, new StringBuilder(),
                            "_price", "14.99$")}, 13);
        } else if (AppPrefs.hasOncePrice(getString(R.string.sub_key_three_month) + "_once_price")) {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubMonthPriceThree);
            tvSubMonthPriceMonth.setText(getString(R.string.subs_three_month_annual));
        } else {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubMonthPriceThree);
            String txt3 = getString(R.string.try_free_3days) + "\n";
            txt3 += String.format(getString(R.string.try_free) + " " + getString(R.string.three_month), SpanUtils.getPriceOrDefault(this, R.string.sub_key_three_month, new StringBuilder(),
                    "_price", "6.99$"));
            tvSubMonthPriceMonth.setText(txt3);
            setCustomText(tvSubMonthPriceMonth, txt3, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_three_month, new StringBuilder(),
                    "_price", "14.99$")}, 13);
        }
        // This is the same choice for the six-month plan, written to tvSubMonthPriceSix. In the
        // offer branch the bold list holds only the regular price, so the offer price stays
        // unstyled.
        if (AppPrefs.getFloatValue(getString(R.string.sub_key_six_month) + "_price_offer_value") > 0) {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubMonthPriceSix);
            String txt3 = "";
            txt3 = String.format(getString(R.string.start_free_trial), SpanUtils.getPriceOrDefault(this, R.string.sub_key_six_month, new StringBuilder(),
                    "_price_offer", "0$")) + "\n";
            txt3 += String.format(getString(R.string.try_free) + " " + getString(R.string.six_month), SpanUtils.getPriceOrDefault(this, R.string.sub_key_six_month, new StringBuilder(),
                    "_price", "9.99$"));
            tvSubMonthPriceMonth.setText(txt3);
            setCustomText(tvSubMonthPriceMonth, txt3, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_six_month, new StringBuilder(),
                    "_price", "14.99$")}, 13);
        } else if (AppPrefs.hasOncePrice(getString(R.string.sub_key_six_month) + "_once_price")) {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubMonthPriceSix);
            tvSubMonthPriceMonth.setText(getString(R.string.subs_six_month_annual));
        } else {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubMonthPriceSix);
            String txt3 = getString(R.string.try_free_3days) + "\n";
            txt3 += String.format(getString(R.string.try_free) + " " + getString(R.string.six_month), SpanUtils.getPriceOrDefault(this, R.string.sub_key_six_month, new StringBuilder(),
                    "_price", "9.99$"));
            tvSubMonthPriceMonth.setText(txt3);
            setCustomText(tvSubMonthPriceMonth, txt3, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_six_month, new StringBuilder(),
                    "_price", "14.99$")}, 13);
        }
        // This is the same three-way choice for the week plan, written to tvSubWeekPrice.
        if (AppPrefs.getFloatValue(getString(R.string.sub_key_week) + "_price_offer_value") > 0) {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubWeekPrice);
            String txt4 = "";

            txt4 = String.format(getString(R.string.start_free_trial), SpanUtils.getPriceOrDefault(this, R.string.sub_key_week, new StringBuilder(),
                    "_price_offer", "0$")) + "\n";
            txt4 += String.format(getString(R.string.try_free) + " " + getString(R.string.week), SpanUtils.getPriceOrDefault(this, R.string.sub_key_week, new StringBuilder(),
                    "_price", "9.99$"));
            tvSubMonthPriceMonth.setText(txt4);
            setCustomText(tvSubMonthPriceMonth, txt4, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_week, new StringBuilder(),
                    "_price_offer", "0$"),
                    SpanUtils.getPriceOrDefault(this, R.string.sub_key_week, new StringBuilder(),
                            "_price", "14.99$")}, 13);
        } else if (AppPrefs.hasOncePrice(getString(R.string.sub_key_week) + "_once_price")) {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubWeekPrice);
            tvSubMonthPriceMonth.setText(getString(R.string.subs_week_annual));
        } else {
            TextView tvSubMonthPriceMonth = findViewById(R.id.tvSubWeekPrice);
            String txt4 = getString(R.string.try_free_3days) + "\n";
            txt4 += String.format(getString(R.string.try_free) + " " + getString(R.string.week), SpanUtils.getPriceOrDefault(this, R.string.sub_key_week, new StringBuilder(),
                    "_price", "9.99$"));
            tvSubMonthPriceMonth.setText(txt4);
            setCustomText(tvSubMonthPriceMonth, txt4, new String[]{SpanUtils.getPriceOrDefault(this, R.string.sub_key_week, new StringBuilder(),
                    "_price", "14.99$")}, 13);
        }

        // Each plan card gets a single-line price and period label. tvTrial shows the year plan,
        // tvSubWeekP the week plan, tvSubMonthWeekP the month plan, tvSubMonth the three-month
        // plan and tvSubMonthThreeMonthP the six-month plan. tvOneTime joins the pro_key price
        // with " - " and one_time.
        TextView tvTrial = (TextView) findViewById(R.id.tvTrial);
        tvTrial.setText(SpanUtils.getPriceOrDefault(this, R.string.sub_key_year, new StringBuilder(),
                "_price", "10$") + "/" + getString(R.string.year));
        TextView tvSubWeekP = (TextView) findViewById(R.id.tvSubWeekP);
        tvSubWeekP.setText(SpanUtils.getPriceOrDefault(this, R.string.sub_key_week, new StringBuilder(),
                "_price", "3$") + "/" + getString(R.string.week));

        TextView tvSubMonthWeekP = (TextView) findViewById(R.id.tvSubMonthWeekP);
        tvSubMonthWeekP.setText(SpanUtils.getPriceOrDefault(this, R.string.sub_key_month, new StringBuilder(),
                "_price", "5$") + "/" + getString(R.string.month));
        TextView tvSubMonth = (TextView) findViewById(R.id.tvSubMonth);
        tvSubMonth.setText(SpanUtils.getPriceOrDefault(this, R.string.sub_key_three_month, new StringBuilder(),
                "_price", "8$") + "/" + getString(R.string.three_month));
        TextView tvSubMonthThreeMonthP = findViewById(R.id.tvSubMonthThreeMonthP);
        tvSubMonthThreeMonthP.setText(SpanUtils.getPriceOrDefault(this, R.string.sub_key_six_month, new StringBuilder(),
                "_price", "9$") + "/" + getString(R.string.six_month));
        TextView tvOneTime = findViewById(R.id.tvOneTime);
        tvOneTime.setText(SpanUtils.getPriceOrDefault(this, R.string.pro_key, new StringBuilder(),
                "_price", "12$") + " - " + getString(R.string.one_time));


        // The returned instance is not kept.
        AdManager.getInstance();
        // When disable_trial is false, the auto-renew text, the sub_auto text and the year card
        // are shown; when it is true, all three are hidden.
        if (!RemoteConfig.getInstance().getBoolean("disable_trial")) {
            findViewById(R.id.tv_auto_renew).setVisibility(View.VISIBLE);
            findViewById(R.id.sub_auto).setVisibility(View.VISIBLE);
            findViewById(R.id.rltTrial).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.tv_auto_renew).setVisibility(View.GONE);
            findViewById(R.id.sub_auto).setVisibility(View.GONE);
            findViewById(R.id.rltTrial).setVisibility(View.GONE);
        }
        // checkIAPProversion runs between two identical visibility passes and again at the end. If
        // it changes any of these views, the later blocks set their final visibility.
        checkIAPProversion();

        AdManager.getInstance();
        // This repeats the disable_trial pass above with the same views and the same outcome.
        if (!RemoteConfig.getInstance().getBoolean("disable_trial")) {
            findViewById(R.id.tv_auto_renew).setVisibility(View.VISIBLE);
            findViewById(R.id.sub_auto).setVisibility(View.VISIBLE);
            findViewById(R.id.rltTrial).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_auto_renew).setVisibility(View.GONE);
            findViewById(R.id.sub_auto).setVisibility(View.GONE);
            findViewById(R.id.rltTrial).setVisibility(View.GONE);
        }
        // The two strings are joined with no separator.
        TextView tvSubAnual = findViewById(R.id.sub_auto);
        String res = getString(R.string.sub_auto) + getString(R.string.subs_year_annual);
        tvSubAnual.setText(res);

        // pro_key_enable shows or hides the one-time card together with viewLine.
        if (RemoteConfig.getInstance().getBoolean("pro_key_enable")) {
            findViewById(R.id.rltOneTime).setVisibility(View.VISIBLE);
            findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rltOneTime).setVisibility(View.GONE);
            findViewById(R.id.viewLine).setVisibility(View.GONE);
        }
        // Each of the following flags controls only its own plan card.
        if (RemoteConfig.getInstance().getBoolean("sub_key_week_enable")) {
            findViewById(R.id.subweek).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.subweek).setVisibility(View.GONE);
        }
        if (RemoteConfig.getInstance().getBoolean("sub_key_month_enable")) {
            findViewById(R.id.submonth).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.submonth).setVisibility(View.GONE);
        }
        if (RemoteConfig.getInstance().getBoolean("sub_key_three_month_enable")) {
            findViewById(R.id.subthreemonth).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.subthreemonth).setVisibility(View.GONE);
        }
        if (RemoteConfig.getInstance().getBoolean("sub_key_six_month_enable")) {
            findViewById(R.id.subsixmonth).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.subsixmonth).setVisibility(View.GONE);
        }
        // This runs after the disable_trial passes, so it alone decides the year card's final
        // visibility. For example, disable_trial true with sub_key_year_enable true leaves
        // rltTrial VISIBLE while tv_auto_renew and sub_auto stay GONE.
        if (RemoteConfig.getInstance().getBoolean("sub_key_year_enable")) {
            findViewById(R.id.rltTrial).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rltTrial).setVisibility(View.GONE);
        }
        // This is the last call in onCreate, so it runs after every RemoteConfig visibility
        // change.
        checkIAPProversion();
        // The no-argument Handler uses the looper of the calling thread, here the main thread in
        // onCreate. The runnable runs 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bounce lasts 2000 ms per cycle and repeats indefinitely around the centre of
                // rltTrial. If rltTrial has not been laid out yet, getWidth and getHeight return 0
                // and the pivot becomes 0,0.
                YoYo.with(Techniques.Bounce)
                        .duration(2000)
                        .repeat(YoYo.INFINITE)
                        .pivot(getRltTrial(InAppActivity.this).getWidth()/2, getRltTrial(InAppActivity.this).getHeight()/2)
                        .repeatMode(YoYo.INFINITE)
                        .playOn(getRltTrial(InAppActivity.this));
            }
        }, 200);
    }

    /**
     * These static getters read fields of the given instance directly. Before that instance's
     * onCreate, btn_close and rltTrial are null and from_sign is false.
     */
    public static ImageView getBtnClose(InAppActivity em) {
        return em.btn_close;
    }

    public static boolean getFromSign(InAppActivity em) {
        return em.from_sign;
    }

    /**
     * The delayed bounce in onCreate uses this getter to reach rltTrial.
     */
    public static RelativeLayout getRltTrial(InAppActivity em) {
        return em.rltTrial;
    }

    /**
     * With from_sign, back finishes the activity and then calls AdManager.getInstance(), the same
     * as the close button. Otherwise the press goes to BaseAdsActivity's handling.
     */
    @Override
    public void onBackPressed() {
        if (from_sign) {
            finish();
            AdManager.getInstance();
        } else super.onBackPressed();
    }
}
