/*
 * Shows the first intro page: a picture, text typed out over time and dot 0 of the page indicator.
 * Every next control funnels into tvNext's click, which asks AdManager for an interstitial and,
 * once that listener fires, opens GuideLineActivity2 with a left slide. This page is not finished,
 * so back returns to it. Preferences pick the layout and which single next control is shown, and
 * typing pauses and resumes with the activity.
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

public class GuideLineActivity1 extends BaseActivity {
    private TypedTextView tvDetail;
    private TextView tvNextSecond;
    private TextView tvNext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        isHideNavigationBar = true;
        super.onCreate(savedInstanceState);
        // Both layouts must define every id looked up below, since the lookups are not checked for
        // null.
        if(!AppPrefs.getBoolean("guideline_bottom_layout")) {
            setContentView(R.layout.cam_activity_guide_line_new);
        }else {
            setContentView(R.layout.cam_activity_guide_line_bottom_new);
        }
        ImageView imvIntro = findViewById(R.id.imv_intro);
        tvDetail = findViewById(R.id.tv_detail);
        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        dotsIndicator.setDotSelection(0);

        tvNextSecond = findViewById(R.id.tvNextSecond);
        tvNext = findViewById(R.id.tvNext);
        tvNext.setText(getString(R.string.next));

        imvIntro.setImageResource(R.drawable.intro_new_1);
        tvDetail.setTypedText(getString(R.string.intro_1));
        // Hands the typing view's observer to this activity's lifecycle, in addition to the manual
        // pause and resume calls below.
        getLifecycle().addObserver(tvDetail.getLifecycleObserver());

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().tryShowInterstitial(new AdClosedListener() {
                    @Override
                    public void onAdClosed(boolean isAdShow) {
                        startActivity(new Intent(GuideLineActivity1.this, GuideLineActivity2.class));
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_left);
                    }
                }, false);

            }
        });

        tvNextSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to tvNext so the ad and navigation logic live in one listener.
                getTvNext(GuideLineActivity1.this).performClick();
            }
        });


        // When this preference is set, the full-width rlt_next row replaces both text buttons;
        // otherwise the row is hidden and guideline_highlight_button chooses which single text
        // button is visible.
        if (AppPrefs.getBoolean("GuideLineActivity1_show_button")) {
            tvNext.setVisibility(View.GONE);
            tvNextSecond.setVisibility(View.GONE);
            RelativeLayout rltNext = findViewById(R.id.rlt_next);
            rltNext.setVisibility(View.VISIBLE);
            rltNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTvNext(GuideLineActivity1.this).performClick();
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

        AdManager.getInstance().showNativeControl(this,"GuideLineActivity1",null,null,null,0,null);
    }

    public static TextView getTvNext(GuideLineActivity1 guideLineActivity1) {
        return guideLineActivity1.tvNext;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Typing runs only while the activity is in the foreground and stops again in onPause.
        tvDetail.setTypingResumed(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        tvDetail.setTypingResumed(false);
    }
}
