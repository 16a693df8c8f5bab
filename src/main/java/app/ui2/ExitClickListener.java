/*
 * On click, closes the exit dialog and then ends the home activity. Dismissing first keeps the
 * dialog window from outliving the finishing activity.
 */
package app.ui2;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final ExitDialog dialog;

    public ExitClickListener(final HomeActivity activity, final ExitDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog, then finishes the home activity.
        dialog.dismiss();
        activity.finish();
    }
}
