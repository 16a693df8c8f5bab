/*
 * A dialog pinned to the bottom of the screen that shows two guide texts chosen by the type given
 * to the constructor. It also fills a native ad slot through AdManager. Type 1 shows guide_1 and
 * guide_2, and type 2 shows guide_3 and guide_4, both in the same layout. All setup happens in
 * onCreate. The dialog can only be closed through its close control.
 */
package com.elrotor.resolve.photo.ai.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ads.control.activity.BaseAdsActivity;
import com.elrotor.resolve.photo.ai.R;
import com.rey.material.widget.TextView;

import app.ads.AdManager;

import app.dialog.AlertDialog2;

public class GuideEditingDialog extends AlertDialog2 {
    private int type;
    private Context context;

    /**
     * The context must be a BaseAdsActivity, because onCreate casts it to one for the ad call.
     */
    public GuideEditingDialog(Context context , int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        // Back presses and outside taps are both ignored, so the rltClose handler is the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if(type==1){
            setContentView(R.layout.chemistry_guide_begin_text);
            ((TextView)findViewById(R.id.tvGuide1)).setText(R.string.guide_1);
            ((TextView)findViewById(R.id.tvGuide2)).setText(R.string.guide_2);
        } else if (type == 2) {
            setContentView(R.layout.chemistry_guide_begin_text);
            ((TextView)findViewById(R.id.tvGuide1)).setText(R.string.guide_3);
            ((TextView)findViewById(R.id.tvGuide2)).setText(R.string.guide_4);
        }
        // The cast to BaseAdsActivity throws ClassCastException for any other Context. The ad is
        // placed into rlt_native, which must exist in the inflated layout.
        AdManager.getInstance().showNativeControl((BaseAdsActivity) context, "GuideEditingDialog", null, null, findViewById(R.id.rlt_native), 8, null);
        // This runs after setContentView, so the window spans the full width but only as tall as
        // its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.rltClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
               cancel();
            }
        });
    }


}
