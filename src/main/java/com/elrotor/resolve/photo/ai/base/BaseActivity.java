package com.elrotor.resolve.photo.ai.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import app.di.AppPrefs;

import com.ads.control.activity.BaseAdsActivity;
import com.elrotor.resolve.photo.ai.R;
import com.rey.material.widget.ImageView;

public abstract class BaseActivity extends BaseAdsActivity {
    /*TẮT BÀN PHÍM */
    public void hideKeyboard() {
        // Flag 0 hides the keyboard whatever way it was shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The check runs on every resume, so a change to enable_iap takes effect when the user returns
     * to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Check if IAP is enabled before showing premium button
        if (AppPrefs.getBoolean("enable_iap")) {
            // Layouts without btn_premium give null and are skipped. Where it exists, it must be
            // the rey ImageView, or the cast throws.
            ImageView btnPremium = findViewById(R.id.btn_premium);
            if (btnPremium != null) {
                btnPremium.setVisibility(View.VISIBLE);
                btnPremium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buyProIAP(false);
                    }
                });
            }
        } else {
            // Hide premium button if IAP is disabled
            ImageView btnPremium = findViewById(R.id.btn_premium);
            if (btnPremium != null) {
                btnPremium.setVisibility(View.GONE);
            }
        }
    }
}
