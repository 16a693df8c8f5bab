/*
 * Ends the home activity when the attached view is clicked; RatingDialog uses it for its close
 * button.
 */
package app.ui2;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public CloseClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
