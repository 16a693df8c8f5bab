package app.ui2;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ExitClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishes the home activity directly; the dialog is not dismissed here.
        activity.finish();
    }
}
