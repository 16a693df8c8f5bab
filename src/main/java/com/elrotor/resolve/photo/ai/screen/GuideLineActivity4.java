/*
 * Shows the fourth and last page of the onboarding guide. It uses the same layout choice, dot
 * indicator, typed intro text and next-control flags as the earlier page. Its button is labelled
 * as a start action. Its shared handler calls the ad manager's showInterstitial and, once the
 * manager reports the ad closed, opens the child privacy screen with no custom transition. The
 * typing animation pauses and resumes with the activity.
 */
package com.elrotor.resolve.photo.ai.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.ads.AdClosedListener;
import app.ads.AdManager;
import com.ads.control.customview.TypedTextView;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.base.BaseActivity;
import com.mazenrashed.dotsindicator.DotsIndicator;
import com.rey.material.widget.RelativeLayout;
import com.rey.material.widget.TextView;

import app.di.AppPrefs;

public class GuideLineActivity4 extends BaseActivity {

    private com.rey.material.widget.TextView tvNext;
    private TypedTextView tvDetail;
    private TextView tvNextSecond;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it during its own onCreate.
        isHideNavigationBar = true;
        super.onCreate(savedInstanceState);
        if (AppPrefs.getBoolean("guideline_bottom_layout")) setContentView(R.layout.cam_activity_guide_line_bottom_new);
        else setContentView(R.layout.cam_activity_guide_line_new);

        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        // Dot index 3, one past the previous page's 2.
        dotsIndicator.setDotSelection(3);

        tvNextSecond = findViewById(R.id.tvNextSecond);

        ImageView imv_intro = findViewById(R.id.imv_intro);
        tvDetail = findViewById(R.id.tv_detail);
        tvNextSecond = findViewById(R.id.tvNextSecond);
        tvNext = findViewById(R.id.tvNext);
        // The start label replaces the earlier pages' next label because this is the final guide
        // page.
        tvNext.setText(getString(R.string.get_start));
        imv_intro.setImageResource(2131231507);
        tvDetail.setTypedText(getString(R.string.intro_4));
        // Registers the typed text view's lifecycle observer with this activity.
        getLifecycle().addObserver(tvDetail.getLifecycleObserver());
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses showInterstitial with no extra flag, unlike the previous page. The child
                // privacy screen opens only from onAdClosed, whatever adDisplayed reports.
                AdManager.getInstance().showInterstitial(new AdClosedListener() {
                    @Override
                    public void onAdClosed(boolean adDisplayed) {
                        startActivity(new Intent(GuideLineActivity4.this, ChildPrivacyActivity.class));
                    }
                });

            }
        });

        // Forwards to tvNext so both buttons share one ad and navigation path.
        tvNextSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvNext.performClick();
            }
        });

        // This page has its own show_button key. When it is true, rlt_next replaces both text
        // buttons. When it is false, guideline_highlight_button shows either tvNext or
        // tvNextSecond, never both.
        if (AppPrefs.getBoolean("GuideLineActivity4_show_button")) {
            tvNext.setVisibility(View.GONE);
            tvNextSecond.setVisibility(View.GONE);
            RelativeLayout rlt_next = findViewById(R.id.rlt_next);
            rlt_next.setVisibility(View.VISIBLE);
            rlt_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvNext.performClick();
                }
            });
        } else {
            RelativeLayout rlt_next = findViewById(R.id.rlt_next);
            rlt_next.setVisibility(View.GONE);

            if (AppPrefs.getBoolean("guideline_highlight_button")) {
                tvNext.setVisibility(View.VISIBLE);
                tvNextSecond.setVisibility(View.GONE);
            } else {
                tvNext.setVisibility(View.GONE);
                tvNextSecond.setVisibility(View.VISIBLE);
            }
        }

        // Requests a native ad keyed by this screen's name unless a native load is already in
        // progress.
        if(!AdManager.getInstance().isNativeLoading) AdManager.getInstance().showNativeControl(this, "GuideLineActivity4" , null, null, null, 0, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the typing animation along with the activity.
        tvDetail.setTypingResumed(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the typing animation when the activity resumes.
        tvDetail.setTypingResumed(true);
    }
}
