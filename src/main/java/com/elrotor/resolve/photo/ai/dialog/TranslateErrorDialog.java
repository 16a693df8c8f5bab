/*
 * A full-screen dialog that shows an error message, given at construction, in tvError. Tapping
 * rltClose cancels it. The listener interface only requires tryAgain, because its other two
 * callbacks have empty default bodies.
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
import android.widget.TextView;

import com.elrotor.resolve.photo.ai.R;

import app.dialog.AlertDialog2;

public class TranslateErrorDialog extends AlertDialog2 {
    private String error;

    public void setTranslateErrorDialogListener(TranslateErrorDialogListener translateErrorDialogListener) {
        this.translateErrorDialogListener = translateErrorDialogListener;
    }

    /**
     * Implementers have to provide only tryAgain, because openEdit and openEditResolve default to
     * doing nothing.
     */
    public interface TranslateErrorDialogListener {
        void tryAgain();

        default void openEdit() {
        }

        default void openEditResolve() {
        }
    }

    private TranslateErrorDialogListener translateErrorDialogListener;

    /**
     * The message is read only once, in onCreate, so it cannot be changed after the dialog has
     * been created.
     */
    public TranslateErrorDialog(Context context, String error) {
        super(context);
        this.error = error;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        // The layout must be set before tvError is looked up on the next line.
        setContentView(R.layout.cam_translate_error_dialog);
        ((TextView) findViewById(R.id.tvError)).setText(error);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        findViewById(R.id.rltClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
