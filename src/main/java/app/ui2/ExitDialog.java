/*
 * Builds the exit prompt from its layout, asks AdManager to fill the native ad container, and
 * stretches the window across the bottom of the screen. Its exit button ends the home activity
 * through ExitClickListener, while btnRate only closes the dialog through DismissClickListener.
 */
package app.ui2;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.screen.HomeActivity;

import app.ads.AdManager;
import app.di.AppPrefs;
import app.dialog.AlertDialog2;

/**
 * Exit dialog shown at the bottom of the screen with a native ad slot.
 */
public final class ExitDialog extends AlertDialog2 {
    public ExitDialog(final HomeActivity activity) {
        super(activity, R.style.CustomAlertDialog);
        // Must run before every findViewById here, because the ad container and both buttons live
        // in this layout.
        setContentView(R.layout.ads_dialog_exit_app);
        // Lets the back key close the dialog, with the same result as btnRate.
        setCancelable(true);
        // The ad goes into rlt_native, offset by the margin stored under margin_native_distance,
        // with the other options left null.
        AdManager.getInstance()
                 .showNativeControl(
                         activity,
                         "DialogRataNew",
                         null,
                         null,
                         findViewById(R.id.rlt_native),
                         AppPrefs.getInt("margin_native_distance"),
                         null);
        // get current window of the dialog
        final Window window = getWindow();
        // get attributes
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setGravity(Gravity.BOTTOM);
        // Applies the same full-width, wrap-content size again through setLayout after the gravity
        // is set.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView exitButton = findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(new ExitClickListener(activity, this));
        findViewById(R.id.btnRate).setOnClickListener(new DismissClickListener(this));
    }
}
