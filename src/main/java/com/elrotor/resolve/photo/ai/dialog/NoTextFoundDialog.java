/*
 * A full-screen dialog that offers four follow-up actions: camera, gallery, chat AI and paint.
 * Each button passes the tap to the listener registered through setNoTextFoundDialogListener and
 * then cancels the dialog. If no listener is set, the buttons do nothing and the dialog stays
 * open, leaving rltClose as the only way out. anim() starts an endless pulse on the chat button
 * and needs the layout already set by onCreate.
 */
package com.elrotor.resolve.photo.ai.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elrotor.resolve.photo.ai.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.dialog.AlertDialog2;

public class NoTextFoundDialog extends AlertDialog2 {
    public void setNoTextFoundDialogListener(NoTextFoundDialogListener detectTextListener) {
        this.detectTextListener = detectTextListener;
    }

    /**
     * Callers implement all four actions, and each one matches exactly one button in onCreate.
     */
    public interface NoTextFoundDialogListener {
        void chooseCamera();
        void chooseGallery();
        void chooseChatAI();
        void openPaint();
    }

    /**
     * This stays null until setNoTextFoundDialogListener is called, which is why every button
     * handler checks it first.
     */
    private NoTextFoundDialogListener detectTextListener;

    public NoTextFoundDialog(Context context) {
        super(context);
    }

    /**
     * The lookup runs 200 ms after the call, on the thread whose Looper the Handler captured, so
     * that thread must have one. The delay gives the layout time to be measured. Before
     * measurement getWidth and getHeight return 0, which would put the pivot at the top-left
     * corner. The view is looked up inside run, so the content view must exist by then.
     */
    @SuppressLint("ResourceType")
    public void anim() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pulses forever (YoYo.INFINITE), 1000 ms per cycle, around the button's centre.
                YoYo.with(Techniques.Pulse)
                        .duration(1000)
                        .repeat(YoYo.INFINITE)
                        .pivot((findViewById(R.id.choose_chat)).getWidth() / 2, (findViewById(R.id.choose_chat)).getHeight() / 2)
                        .repeatMode(-1)
                        .playOn(findViewById(R.id.choose_chat));
            }
        }, 200);

    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.chemistry_not_found_text);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Closing only cancels the dialog and does not notify the listener.
        findViewById(R.id.rltClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        findViewById(R.id.choose_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before cancel, so it acts while the dialog is still showing.
                // With no listener the tap is ignored.
                if (getDetectTextListener(NoTextFoundDialog.this) != null) {
                    getDetectTextListener(NoTextFoundDialog.this).chooseCamera();
                    cancel();
                }
            }
        });

        findViewById(R.id.choose_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDetectTextListener(NoTextFoundDialog.this) != null) {
                    getDetectTextListener(NoTextFoundDialog.this).chooseGallery();
                    cancel();
                }
            }
        });

        findViewById(R.id.choose_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDetectTextListener(NoTextFoundDialog.this) != null) {
                    getDetectTextListener(NoTextFoundDialog.this).chooseChatAI();
                    cancel();
                }
            }
        });



        findViewById(R.id.choose_pen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDetectTextListener(NoTextFoundDialog.this) != null) {
                    getDetectTextListener(NoTextFoundDialog.this).openPaint();
                    cancel();
                }
            }
        });

    }


    /**
     * This is a static accessor for the private listener, used by the anonymous click handlers. It
     * returns null when no listener has been set.
     */
    public static NoTextFoundDialogListener getDetectTextListener(NoTextFoundDialog detectTextDialog){
        return detectTextDialog.detectTextListener;
    }

}
