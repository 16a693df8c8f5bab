/*
 * Shows a full-screen thank-you layout, slides in its two text blocks, and closes itself after
 * 3000 ms.
 */
package com.ads.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrotor.resolve.photo.ai.R;

public class ThankYouActivity extends BaseAdsActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullScreen();
        setContentView(R.layout.ads_act_goodbye);
        Animation popUp = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom_delay);

        findViewById(R.id.tv_thankyou_container).startAnimation(popUp);
        findViewById(R.id.tv_thankyou_2).startAnimation(fadeIn);
        // The handler closes the activity after 3000 ms without any user input.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ThankYouActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection after teardown; the runtime may ignore the request.
        Runtime.getRuntime().gc();
    }
}
