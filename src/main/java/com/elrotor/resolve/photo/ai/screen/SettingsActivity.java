/*
 * Builds the settings screen: a back button, a premium purchase entry, a switch that stores the
 * start_camera preference, and a camera button that returns a result to the caller. Premium status
 * and a remote flag decide whether the premium entry is shown. All setup happens in onCreate, and
 * the listeners read and write AppPrefs directly, so the switch matches the stored value when the
 * screen opens. The premium row opens a confirmation dialog whose positive action starts the same
 * purchase flow as the premium button.
 */
package com.elrotor.resolve.photo.ai.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.base.BaseActivity;
import com.rey.material.widget.RelativeLayout;

import app.ads.AdManager;

import app.di.AppPrefs;

import dialog.ActionHost;
import dialog.DialogClickListener;

public class SettingsActivity extends BaseActivity {

    private RelativeLayout rltClickPro, rltStartCamera;
    private SwitchCompat swStartCamera;

    /**
     * Handles both toolbar buttons: btn_back goes back and btn_premium starts the purchase with
     * buyProIAP(false). Any other id is ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.btn_back) {
                if (id == R.id.btn_premium) {
                    buyProIAP(false);
                }
            } else {
                onBackPressed();
            }
        }
    };


    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds its value while the base class runs
        // its own creation.
        isHideNavigationBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chemistry_activity_settings);
        setUpToolBar(findViewById(R.id.btn_back));
        setUpToolBar(findViewById(R.id.btn_premium));
        AdManager.getInstance().showBanner(this);
        findViewById(R.id.btn_back).setOnClickListener(this.onClickListener);
        findViewById(R.id.btn_premium).setOnClickListener(this.onClickListener);
        rltClickPro = findViewById(R.id.rltClickPro);
        if (AppPrefs.isPremium()) {
            rltClickPro.setVisibility(View.GONE);
            findViewById(R.id.tvFeatureOpen).setVisibility(View.GONE);
            findViewById(R.id.btn_premium).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvFeatureOpen).setVisibility(View.VISIBLE);
            rltClickPro.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_premium).setVisibility(View.VISIBLE);
        }
        // Runs after the premium check, so the remote enable_iap flag alone decides the final
        // visibility of the pro row, the feature text and the premium button.
        if (AppPrefs.getRemoteBoolean("enable_iap")) {
            rltClickPro.setVisibility(View.VISIBLE);
            findViewById(R.id.tvFeatureOpen).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_premium).setVisibility(View.VISIBLE);
        } else {
            rltClickPro.setVisibility(View.GONE);
            findViewById(R.id.tvFeatureOpen).setVisibility(View.GONE);
            findViewById(R.id.btn_premium).setVisibility(View.GONE);
        }
        rltStartCamera = findViewById(R.id.rltStartCamera);
        swStartCamera = findViewById(R.id.swStartCamera);

        rltClickPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionHost proDialog = new ActionHost(SettingsActivity.this);
                proDialog.title = getString(R.string.paid_version);
                proDialog.message = getString(R.string.des_non_pro);
                proDialog.positiveText = getString(R.string.ok);
                proDialog.negativeText = getString(R.string.cancel);
                proDialog.listener = new DialogClickListener() {
                    @Override
                    public void onClick() {
                        buyProIAP(false);
                    }
                };
                proDialog.show();
            }
        });
        // The stored value is applied before the listener is attached, so restoring the initial
        // state does not write the preference back.
        swStartCamera.setChecked(AppPrefs.getBoolean("start_camera", false));
        swStartCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppPrefs.putBoolean("start_camera", isChecked);
            }
        });
        rltStartCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored value through the switch. setChecked fires the change listener
                // above, which saves the new state, so a tap on the row and a direct toggle of the
                // switch are stored the same way.
                swStartCamera.setChecked(!AppPrefs.getBoolean("start_camera", false));
            }
        });

        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with Type set to InputCamera and closes, for a caller that
                // started this screen for a result.
                Intent result = new Intent();
                result.putExtra("Type", "InputCamera");
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
    }

}
