/*
 * A full-screen loading overlay that plays one of two Lottie animations, picked by the detected
 * flag. onCreate inflates the layout, looks up the views, calls showLoading, and then hides the
 * status and navigation bars. onWindowFocusChanged hides the bars again whenever focus changes.
 * showLoading reads view fields that are set only in onCreate, so calling it earlier throws
 * NullPointerException.
 */
package com.elrotor.resolve.photo.ai.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elrotor.resolve.photo.ai.R;

import app.dialog.AlertDialog2;

public class LoadingDialog extends AlertDialog2 {

    ConstraintLayout ctlLoading, ctLayoutLoading;
    LottieAnimationView ltLoading;
    LottieAnimationView ltLoading_scan;

    /**
     * When true, the scan animation is shown; when false, the plain loading animation and
     * ctlLoading are shown.
     */
    boolean detected;

    public LoadingDialog(Context context, boolean detected) {
        // Theme_FullScreenDialog together with the MATCH_PARENT layout below lets the overlay
        // cover the whole screen.
        super(context , R.style.Theme_FullScreenDialog);
        this.detected = detected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.chemistry_dialog_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ctLayoutLoading = findViewById(R.id.ctLayoutLoading);
        ltLoading = findViewById(R.id.ltLoading);
        ltLoading_scan = findViewById(R.id.ltLoading_scan);
        ctlLoading = findViewById(R.id.ctlLoading);

        // This must come after the findViewById calls above, because showLoading reads those
        // fields.
        showLoading(detected);

        try {
            Window window = getWindow();

            if (window != null) {
                // On API 30 and later the bars are hidden through WindowInsetsController. Older
                // versions fall back to the deprecated system UI visibility flags.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    WindowInsetsController controller = window.getInsetsController();
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                        // A swipe brings the bars back only briefly, and they hide again on their
                        // own.
                        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    }
                } else {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN
                    );
                }
            }


        } catch (Exception e) {
        }

    }

    /**
     * The outer ctLayoutLoading is always made visible, and the two animations are switched. With
     * detected true, ltLoading_scan plays while ltLoading is paused and gone, and ctlLoading is
     * gone. With false, it is the other way round and ctlLoading is visible. Calling it again with
     * the other value swaps the overlay without recreating the dialog.
     */
    public void showLoading(boolean detected){
        if(detected){
            ctLayoutLoading.setVisibility(View.VISIBLE);
            ltLoading_scan.setVisibility(View.VISIBLE);
            ctlLoading.setVisibility(View.GONE);
            ltLoading_scan.playAnimation();


            // The hidden animation is paused as well as hidden, so it stops running while unseen.
            ltLoading.pauseAnimation();
            ltLoading.setVisibility(View.GONE);


        }else {
            ctLayoutLoading.setVisibility(View.VISIBLE);
            ltLoading.setVisibility(View.VISIBLE);
            ltLoading.playAnimation();
            ctlLoading.setVisibility(View.VISIBLE);

            ltLoading_scan.pauseAnimation();
            ltLoading_scan.setVisibility(View.GONE);

        }
    }

    /**
     * The system can bring the bars back when focus moves, for example after another window shows.
     * Reapplying the same hiding on each focus change keeps the overlay full screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            Window window = getWindow();

            if (window != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    WindowInsetsController controller = window.getInsetsController();
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    }
                } else {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN
                    );
                }
            }



        } catch (Exception e) {
        }
    }
}
