/*
 * Dismiss listener for an AutoCompleteTextView dropdown that calls the static
 * HomeActivity.doNothing and keeps no state.
 */
package app.listeners;

import android.widget.AutoCompleteTextView;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

public final class HomeDismissListener implements AutoCompleteTextView.OnDismissListener {
    @Override
    public final void onDismiss() {
        HomeActivity.doNothing();
    }
}
