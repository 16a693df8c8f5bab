/*
 * Builds the rating prompt: loads its layout, requests a native ad into rlt_native, pins a
 * full-width window to the bottom of the screen, then wires its widgets. Rating changes go to
 * RatingChangeListener, which restyles the title, icon and buttons through this dialog's public
 * fields. The rate button hands the chosen rating to RatingFeedbackListener, and the close button
 * ends the activity.
 */
package app.ui2;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.screen.HomeActivity;

import app.ads.AdManager;
import app.di.AppPrefs;
import app.dialog.AlertDialog2;

/**
 * Rating dialog shown at the bottom of the screen with a native ad slot.
 */
public final class RatingDialog extends AlertDialog2 {
    public final TextView title;
    public final AppCompatRatingBar ratingBar;
    public final ImageView icon;
    public final TextView rateButton;
    public final TextView closeButton;

    public RatingDialog(final HomeActivity activity) {
        super(activity, R.style.CustomAlertDialog);
        // Loaded before any findViewById, so the final view fields below resolve against this
        // layout.
        setContentView(R.layout.ads_dialog_rating_app);
        setCancelable(true);
        AdManager.getInstance()
                 .showNativeControl(
                         activity,
                         "DialogRataNew",
                         null,
                         null,
                         findViewById(R.id.rlt_native),
                         AppPrefs.getInt("margin_native_distance"),
                         null);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // RatingChangeListener reads these final fields, so all of them are assigned before that
        // listener is attached.
        title = findViewById(R.id.tvTitle);
        TextView content = findViewById(R.id.tvContent);
        ratingBar = findViewById(R.id.rtb);
        icon = findViewById(R.id.imgIcon);
        rateButton = findViewById(R.id.btnRate);
        closeButton = findViewById(R.id.btn_exit);
        title.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.ads_ic_star_5);
        final RatingFeedbackListener rateClick = new RatingFeedbackListener(this, ratingBar, activity);
        rateButton.setOnClickListener(rateClick);
        closeButton.setOnClickListener(new CloseClickListener(activity));
        // The dialog reference is set before registration because the listener reads it on the
        // first rating change.
        RatingChangeListener listener = new RatingChangeListener();
        listener.dialog = this;
        ratingBar.setOnRatingBarChangeListener(listener);
        // Replaces the five-star image set earlier, so the dialog opens showing ads_ic_star_0
        // until the rating changes.
        icon.setImageResource(R.drawable.ads_ic_star_0);
    }
}
