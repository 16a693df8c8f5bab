/*
 * Handles the rate button: closes the rating dialog, then sends low ratings to a feedback email
 * and high ratings to the in-app review flow. Only the email path records show_rate in AppPrefs.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;
import com.google.android.play.core.review.ReviewManager;
import com.elrotor.resolve.photo.ai.R;

import app.dispatch.DispatchTask2;
import app.di.AppPrefs;
import app.dialog.AlertDialog2;
import app.review.ReviewHelper;

public final class RatingFeedbackListener implements View.OnClickListener {
    public final RatingDialog dialog;
    public final AppCompatRatingBar ratingBar;
    public final HomeActivity activity;

    public RatingFeedbackListener(final RatingDialog dialog, final AppCompatRatingBar ratingBar, final HomeActivity activity) {
        this.dialog = dialog;
        this.ratingBar = ratingBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before branching; the rating is still read from the bar afterwards.
        AlertDialog2 dialog = this.dialog;
        dialog.dismiss();
        dialog.cancel();
        double rating = ratingBar.getRating();
        final HomeActivity activity = this.activity;
        // Ratings up to and including 4.0, even 0, take the email path; e.g. 4.0 sends an email,
        // while 4.5 or 5.0 requests a review.
        if (rating <= 4.0) {
            // First tries an HTML send aimed at one fixed mail app package. startActivity throws
            // ActivityNotFoundException if that app is absent.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppPrefs.getString("email_feedback")});
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT,
                        activity.getString(com.elrotor.resolve.photo.ai.R.string.title_email));
                intent.setType("text/html");
                intent.setPackage("com.google.android.gm");
                activity.startActivity(intent);
            } catch (Exception e) {
                // The fallback drops the package restriction and lets the user pick any app that
                // handles a plain-text send.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{AppPrefs.getString("email_feedback")});
                email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                email.putExtra(Intent.EXTRA_TEXT,
                        activity.getString(com.elrotor.resolve.photo.ai.R.string.title_email));
                activity.startActivity(Intent.createChooser(email, activity.getString(R.string.app_name)));
            }
            // Runs after either send attempt, once the try or catch block has finished.
            AppPrefs.putBoolean("show_rate", true);
        } else {
            // requestReviewFlow completes asynchronously; DispatchTask2 gets the manager and
            // activity so it can act when the request finishes.
            ReviewManager manager = ReviewHelper.createReviewManager(activity);
            manager.requestReviewFlow().addOnCompleteListener(new DispatchTask2(0xf, manager, activity));
        }
    }
}
