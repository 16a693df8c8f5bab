/*
 * Shows the second intro page with the same layout choices, controls and preferences as the first,
 * marking dot 1 and showing the second picture and text. tvNext shows an interstitial through
 * AdManager and opens GuideLineActivity3 when its listener fires, and the other next controls
 * click tvNext. Back plays the right slide, the reverse of the left slide used going forward. The
 * native ad is requested only when AdManager reports none loading.
 */
package com.elrotor.resolve.photo.ai.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.ads.AdClosedListener;
import app.ads.AdManager;
import app.di.AppPrefs;

import com.ads.control.customview.TypedTextView;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.base.BaseActivity;
import com.mazenrashed.dotsindicator.DotsIndicator;
import com.rey.material.widget.RelativeLayout;
import com.rey.material.widget.TextView;

public class GuideLineActivity2 extends BaseActivity {
    private TypedTextView tvDetail;
    private TextView tvNext;
    private TextView tvNextSecond;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isHideNavigationBar = true;
        super.onCreate(savedInstanceState);
        // Layout choice mirrors GuideLineActivity1 so the two pages look alike, and both layouts
        // need every id used below.
        if(!AppPrefs.getBoolean("guideline_bottom_layout")) {
            setContentView(R.layout.cam_activity_guide_line_new);
        }else {
            setContentView(R.layout.cam_activity_guide_line_bottom_new);
        }

        ((DotsIndicator) findViewById(R.id.dots_indicator)).setDotSelection(1);

        tvNextSecond = findViewById(R.id.tvNextSecond);

        ImageView imvIntro = findViewById(R.id.imv_intro);
        tvDetail = findViewById(R.id.tv_detail);

        tvNextSecond = findViewById(R.id.tvNextSecond);

        tvNext = findViewById(R.id.tvNext);
        tvNext.setText(getString(R.string.next));

        imvIntro.setImageResource(R.drawable.intro_new_2);
        tvDetail.setTypedText(getString(R.string.intro_2));
        getLifecycle().addObserver(tvDetail.getLifecycleObserver());

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().tryShowInterstitial(new AdClosedListener() {
                    @Override
                    public void onAdClosed(boolean isAdShow) {
                        // isAdShow is ignored, so navigation happens whether or not an ad was
                        // shown, and this page stays on the back stack.
                        startActivity(new Intent(GuideLineActivity2.this, GuideLineActivity3.class));
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_left);
                    }
                }, false);
            }
        });

        tvNextSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTvNext(GuideLineActivity2.this).performClick();
            }
        });

        // This page reads its own show_button key, so the full-width row can be enabled per page,
        // while the highlight key is shared with the first page.
        if (AppPrefs.getBoolean("GuideLineActivity2_show_button")) {
            tvNext.setVisibility(View.GONE);
            tvNextSecond.setVisibility(View.GONE);
            RelativeLayout rltNext = findViewById(R.id.rlt_next);
            rltNext.setVisibility(View.VISIBLE);
            rltNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTvNext(GuideLineActivity2.this).performClick();
                }
            });
        }else {
            findViewById(R.id.rlt_next).setVisibility(View.GONE);
            if(AppPrefs.getBoolean("guideline_highlight_button")) {
                tvNext.setVisibility(View.VISIBLE);
                tvNextSecond.setVisibility(View.GONE);
            }else {
                tvNext.setVisibility(View.GONE);
                tvNextSecond.setVisibility(View.VISIBLE);
            }
        }

        // Skips the request while AdManager's isNativeLoading flag is set, unlike the first page,
        // which always asks.
        if (!AdManager.getInstance().isNativeLoading) {
            AdManager.getInstance().showNativeControl(this, "GuideLineActivity2", null, null, null, 0, null);
        }
    }

    /**
     * Static accessor used by the listeners that forward clicks to tvNext.
     */
    public static TextView getTvNext(GuideLineActivity2 guideLineActivity2) {
        return guideLineActivity2.tvNext;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Typing runs only while the activity is resumed.
        tvDetail.setTypingResumed(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        tvDetail.setTypingResumed(false);
    }
}
