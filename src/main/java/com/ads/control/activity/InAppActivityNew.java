/*
 * Shows a purchase screen with three plan cards, a buy button, an image slider and a terms/privacy
 * sentence with tappable links. Tapping a card stores 1, 2 or 3 in typeClick, and the buy button
 * reads that value to choose a product key string and pass it to the inherited buyPro. setupView
 * fills the price labels from AppPrefs entries named "<product key>_price", falling back to "0$",
 * and updateIAPUIUX reruns it on the UI thread whenever it is called. The AppPrefs flag
 * "enable_sub_key_week_new" switches the middle card's key, price text and button label, and is
 * read in several places that must stay in agreement.
 */
package com.ads.control.activity;

import util.SpanUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.AdsManager;

import com.elrotor.resolve.photo.ai.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.models.SlideModel;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.RelativeLayout;

import gradient.GradientTextSpan;

import app.di.AppPrefs;

import slider.SliderItem;

import java.util.ArrayList;

public class InAppActivityNew extends BaseAdsActivity {
    private RelativeLayout btn_buy_1;
    private RelativeLayout btn_buy_2;
    private RelativeLayout btn_buy_3;
    private ImageView btn_close;
    private Animation animClose;
    private android.widget.ImageView view_select_1;
    private android.widget.ImageView view_select_2;
    private android.widget.ImageView view_select_3;
    /**
     * Holds the "from_home" intent extra; it is assigned inside the if condition in onCreate and
     * decides whether the close button fades in.
     */
    private boolean anim = false;
    /**
     * Starts at 2, so the middle plan is what the buy button purchases until a card is tapped;
     * only 1, 2 and 3 lead to a buyPro call.
     */
    private int typeClick = 2;
    /**
     * Read from the "from_splash" extra; when true, both the close button and back hand control to
     * AdsManager.startActivity instead of finishing.
     */
    private boolean from_splash = false;
    private TextView try_limited_version;
    private TextView txt_buy;
    private TextView txt_cancel_anytime;
    private TextView txt_content;
    private TextView txt_content_price_1;
    private TextView txt_content_price_2;
    private TextView txt_content_price_3;
    private TextView txt_price_1;
    private TextView txt_price_2;
    private TextView txt_price_3;
    private TextView txt_time_1;
    private TextView txt_time_2;
    private TextView txt_time_3;

    private ImageSlider image_slider;

    /**
     * Opens the URL in an external viewer and, when a start succeeds, tells the app-open manager
     * to ignore the next app open, so coming back from the browser is not counted as one.
     */
    private void openWebPage(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (browserIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(browserIntent);
            AdsManager.getInstance().getAppOpenManager().setIgnoreNextAppOpen(true);
            return;
        }
        // Reached when resolveActivity finds no handler; the start is still attempted, any
        // exception is swallowed, and the ignore flag is set only if startActivity returns
        // normally.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            AdsManager.getInstance().getAppOpenManager().setIgnoreNextAppOpen(true);
        } catch (Exception e) {
        }
    }

    /**
     * Styles each string of txt_need_bold at its first occurrence in key: bold and underline only
     * when it is found, and an absolute size (in dp) only when size is positive and it is found.
     * clickableSpans[i] is paired with txt_need_bold[i], so a non-empty clickableSpans needs at
     * least as many entries. Example: key "Read Terms", entry "Terms" gives start 5 and end 5 + 5
     * = 10, which is within the length of 10, so characters 5 to 9 are styled.
     */
    public static void setCustomText(TextView view, String key, String[] txt_need_bold, int size, boolean mIsUnderLine, ClickableSpan[] clickableSpans) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(key);
        for (int i = 0; i < txt_need_bold.length; i++) {
            int startIndexOfLink = key.indexOf(txt_need_bold[i]);
            int endIndexOfLink = txt_need_bold[i].length() + startIndexOfLink;
            if (startIndexOfLink >= 0 && endIndexOfLink <= key.length()) {
                SpanUtils.setStyleSpan(Typeface.BOLD, spannable, startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (size > 0 && startIndexOfLink > -1) {
                spannable.setSpan(new AbsoluteSizeSpan(size, true), startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickableSpans.length > 0) {
                spannable.setSpan(clickableSpans[i], startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mIsUnderLine && startIndexOfLink >= 0 && endIndexOfLink <= key.length()) {
                spannable.setSpan(new UnderlineSpan(), startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(spannable);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
        // handlers.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Covers the whole text with one GradientTextSpan that runs from the start colour to the end
     * colour, and adds an underline over the same range when asked.
     */
    public static void setGradient(TextView tv, int start, int end, String text, boolean isUnderline) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new GradientTextSpan(text, start, end), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isUnderline) {
            spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
    }

    /**
     * From the splash flow, back does not call super, so this activity is not finished here;
     * AdsManager decides where the user goes.
     */
    @Override
    public void onBackPressed() {
        if (this.from_splash) {
            AdsManager.getInstance().startActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate and before setContentView, so the layout is
        // inflated with the dark ads theme.
        setTheme(R.style.AppThemeDarkAds);
        requestFullScreen();
        this.from_splash = getIntent().getBooleanExtra("from_splash", false);
        setContentView(R.layout.ads_activity_in_app_purcharse);
        this.btn_close = findViewById(R.id.img_close);
        this.txt_buy = findViewById(R.id.txt_buy);
        this.try_limited_version = findViewById(R.id.try_limited_version);
        this.txt_content = findViewById(R.id.txt_content);
        this.view_select_1 = findViewById(R.id.view_select_1);
        this.view_select_2 = findViewById(R.id.view_select_2);
        this.view_select_3 = findViewById(R.id.view_select_3);
        this.btn_buy_1 = findViewById(R.id.btn_buy_1);
        this.btn_buy_2 = findViewById(R.id.btn_buy_2);
        this.btn_buy_3 = findViewById(R.id.btn_buy_3);
        this.txt_cancel_anytime = findViewById(R.id.txt_cancel_anytime);
        this.txt_time_1 = findViewById(R.id.txt_time_1);
        this.txt_price_1 = findViewById(R.id.txt_price_1);
        this.txt_content_price_1 = findViewById(R.id.txt_content_price_1);
        this.txt_time_2 = findViewById(R.id.txt_time_2);
        this.txt_price_2 = findViewById(R.id.txt_price_2);
        this.txt_content_price_2 = findViewById(R.id.txt_content_price_2);
        this.txt_time_3 = findViewById(R.id.txt_time_3);
        this.txt_price_3 = findViewById(R.id.txt_price_3);
        this.txt_content_price_3 = findViewById(R.id.txt_content_price_3);
        this.image_slider = findViewById(R.id.image_slider);
        // With "from_home", the close button fades in over 3000 ms and is made VISIBLE only when
        // the animation ends; otherwise it is shown at once.
        if (this.anim = getIntent().getBooleanExtra("from_home", false)) {
            this.animClose = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
            this.animClose.setDuration(3000);
            this.btn_close.startAnimation(this.animClose);
            this.animClose.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    InAppActivityNew.this.btn_close.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            this.btn_close.setVisibility(View.VISIBLE);
        }
        // Mirrors onBackPressed so that closing and pressing back lead to the same place.
        this.btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InAppActivityNew.this.from_splash) {
                    AdsManager.getInstance().startActivity();
                } else {
                    InAppActivityNew.this.finish();
                }
            }
        });
        // Maps the selection to a product: 1 buys sub_key_year_new, 2 buys sub_key_week_new or
        // sub_key_week depending on the flag, and 3 buys pro_key_new. The second buyPro argument
        // is true for 1 and 2 and false for 3. Any other value returns without buying.
        this.txt_buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InAppActivityNew.this.typeClick != 1) {
                    if (InAppActivityNew.this.typeClick == 2) {
                        if (AppPrefs.getBoolean("enable_sub_key_week_new")) {
                            InAppActivityNew.this.buyPro(InAppActivityNew.this.getString(R.string.sub_key_week_new), true);
                            return;
                        } else {
                            InAppActivityNew.this.buyPro(InAppActivityNew.this.getString(R.string.sub_key_week), true);
                            return;
                        }
                    } else if (InAppActivityNew.this.typeClick == 3) {
                        InAppActivityNew.this.buyPro(InAppActivityNew.this.getString(R.string.pro_key_new), false);
                        return;
                    } else {
                        return;
                    }
                }
                InAppActivityNew.this.buyPro(InAppActivityNew.this.getString(R.string.sub_key_year_new), true);
            }
        });
        // Delayed by 200 ms so that txt_buy has been laid out and its width and height give a real
        // centre pivot; each shake lasts 2000 ms and repeats without end.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                YoYo.with(Techniques.Shake).duration(2000)
                        .repeat(YoYo.INFINITE).pivot((float) (InAppActivityNew.this.txt_buy.getWidth() / 2), (float) (InAppActivityNew.this.txt_buy.getHeight() / 2)).repeatMode(-1).playOn(InAppActivityNew.this.txt_buy);
            }
        }, 200);
        // Each card handler first hides all three markers and resets all three backgrounds, then
        // marks and outlines only its own card, so the previous selection is cleared whichever it
        // was. The three handlers must stay in step with each other and with the buy mapping.
        this.btn_buy_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InAppActivityNew.this.typeClick = 1;
                InAppActivityNew.this.view_select_1.setVisibility(View.GONE);
                InAppActivityNew.this.view_select_2.setVisibility(View.GONE);
                InAppActivityNew.this.view_select_3.setVisibility(View.GONE);
                InAppActivityNew.this.view_select_1.setVisibility(View.VISIBLE);
                InAppActivityNew.this.btn_buy_1.setBackgroundResource(R.drawable.ads_iap_bg_conner_8);
                InAppActivityNew.this.btn_buy_2.setBackgroundResource(R.drawable.ads_iap_bg_conner_8);
                InAppActivityNew.this.btn_buy_3.setBackgroundResource(R.drawable.ads_iap_bg_conner_8);
                InAppActivityNew.this.btn_buy_1.setBackgroundResource(R.drawable.ads_iap_bg_conner_line_8);
                InAppActivityNew.this.txt_cancel_anytime.setText(R.string.auto_renew_cancel_anytime);
                InAppActivityNew.this.txt_buy.setText(R.string.Continue);
            }
        });
        this.btn_buy_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button label here follows the same flag test as setupView, so the trial
                // wording appears only when the new weekly key is enabled.
                InAppActivityNew.this.typeClick = 2;
                InAppActivityNew.this.view_select_1.setVisibility(View.GONE);
                InAppActivityNew.this.view_select_2.setVisibility(View.GONE);
                InAppActivityNew.this.view_select_3.setVisibility(View.GONE);
                InAppActivityNew.this.view_select_2.setVisibility(View.VISIBLE);
                InAppActivityNew.this.btn_buy_1.setBackgroundResource(R.drawable.ads_iap_bg_conner_8);
                InAppActivityNew.this.btn_buy_2.setBackgroundResource(R.drawable.ads_iap_bg_conner_8);
                InAppActivityNew.this.btn_buy_3.setBackgroundResource(R.drawable.ads_iap_bg_conner_8);
                InAppActivityNew.this.btn_buy_2.setBackgroundResource(R.drawable.ads_iap_bg_conner_line_8);
                InAppActivityNew.this.txt_cancel_anytime.setText(R.string.auto_renew_cancel_anytime);
                if (AppPrefs.getBoolean("enable_sub_key_week_new")) {
                    InAppActivityNew.this.txt_buy.setText(R.string.start_free_trial_new);
                } else {
                    InAppActivityNew.this.txt_buy.setText(R.string.Continue);
                }
            }
        });
        this.btn_buy_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InAppActivityNew.this.typeClick = 3;
                InAppActivityNew.this.view_select_1.setVisibility(View.GONE);
                InAppActivityNew.this.view_select_2.setVisibility(View.GONE);
                InAppActivityNew.this.view_select_3.setVisibility(View.GONE);
                InAppActivityNew.this.view_select_3.setVisibility(View.VISIBLE);
                InAppActivityNew.this.btn_buy_1.setBackgroundResource(R.drawable.ads_iap_bg_conner_8);
                InAppActivityNew.this.btn_buy_2.setBackgroundResource(R.drawable.ads_iap_bg_conner_8);
                InAppActivityNew.this.btn_buy_3.setBackgroundResource(R.drawable.ads_iap_bg_conner_8);
                InAppActivityNew.this.btn_buy_3.setBackgroundResource(R.drawable.ads_iap_bg_conner_line_8);
                // Only the third card switches the footer to the one-time payment text; the other
                // two restore the auto-renew text.
                InAppActivityNew.this.txt_cancel_anytime.setText(R.string.once_time_payment);
                InAppActivityNew.this.txt_buy.setText(R.string.Continue);
            }
        });

        // slider view
        ArrayList<SliderItem> listItems = new ArrayList<>();
        listItems.add(new SliderItem(R.drawable.ads_background_banner_iap_1));
        listItems.add(new SliderItem(R.drawable.ads_background_banner_iap_2));
        listItems.add(new SliderItem(R.drawable.ads_background_banner_iap_3));
        // Copying the list into ArrayList<SlideModel> compiles only because SliderItem is a
        // SlideModel subtype.
        image_slider.setImageList(new ArrayList<SlideModel>(listItems));

        checkIAPProversion();
        // setupView runs last, so every view it touches has already been looked up above.
        setupView();
    }

    /**
     * Rebuilds every price and link text from the current AppPrefs values, so it can be called
     * again after prices change. Each call creates new link spans and replaces the existing text.
     * The middle card shows either the three-day trial with "then %s/week" using the
     * sub_key_week_new price, or the sub_key_week price with the auto-renewal note.
     */
    public void setupView() {
        setGradient(try_limited_version, getColor(R.color.FAABE4), getColor(R.color._72A5FA), getString(R.string.or_try_limited_version), true);
        // Both titles are formatted into the sentence, and setCustomText later finds them again by
        // text. The content_iap resource must therefore place them where they are the first match;
        // otherwise the links land on an earlier identical word.
        String textContent = String.format(getString(R.string.content_iap), getString(R.string.privacy_title_2), getString(R.string.privacy_title_4));
        if (AppPrefs.getBoolean("enable_sub_key_week_new")) {
            txt_buy.setText(R.string.start_free_trial_new);
        } else {
            txt_buy.setText(R.string.Continue);
        }

        txt_content_price_1.setText("(" + getString(R.string.auto_renewal) + ")");
        if (AppPrefs.getBoolean("enable_sub_key_week_new")) {
            txt_content_price_2.setText(String.format(getString(R.string.then_s_week), AppPrefs.getStringWithDefault(getString(R.string.sub_key_week_new) + "_price", "0$")));
        } else {
            txt_content_price_2.setText("(" + getString(R.string.auto_renewal) + ")");
        }
        txt_content_price_3.setText("(" + getString(R.string.once_time_payment) + ")");

        setGradient(txt_price_1, getColor(R.color.FAABE4), getColor(R.color._72A5FA), String.format(getString(R.string.only_s_year), AppPrefs.getStringWithDefault(getString(R.string.sub_key_year_new) + "_price", "0$")), false);

        if (AppPrefs.getBoolean("enable_sub_key_week_new")) {
            setGradient(txt_price_2, getColor(R.color.FAABE4) , getColor(R.color._72A5FA), getString(R.string.three_days_trial), false);
        } else {
            setGradient(txt_price_2, getColor(R.color.FAABE4), getColor(R.color._72A5FA), String.format(getString(R.string.only_s_week), AppPrefs.getStringWithDefault(getString(R.string.sub_key_week) + "_price", "0$")), false);
        }

        setGradient(txt_price_3, getColor(R.color.FAABE4), getColor(R.color._72A5FA), String.format(getString(R.string.only_s_lifetime), AppPrefs.getStringWithDefault(getString(R.string.pro_key_new) + "_price", "0$")), false);

        // Opens the "privacy_term" URL; updateDrawState forces white underlined text instead of
        // the default link colour.
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(AppPrefs.getString("privacy_term"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        };

        // Opens the "privacy_link" URL, drawn in the same white underlined style as the terms
        // link.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(AppPrefs.getString("privacy_link"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        };

        // A size of -1 skips the size span; privacy_title_2 is paired with termsSpan and
        // privacy_title_4 with privacySpan by array position.
        setCustomText(txt_content, textContent, new String[]{getString(R.string.privacy_title_2), getString(R.string.privacy_title_4)}, -1, true, new ClickableSpan[]{
                termsSpan, privacySpan
        });
    }

    /**
     * May be called off the main thread, so setupView is posted with runOnUiThread; exceptions
     * from posting or from setupView itself are swallowed.
     */
    @Override
    public void updateIAPUIUX() {
        super.updateIAPUIUX();
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        setupView();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
