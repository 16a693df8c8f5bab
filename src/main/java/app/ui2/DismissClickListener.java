/*
 * Closes the dialog on click; calling cancel() after dismiss() still routes the close through the
 * dialog's cancel handling.
 */
package app.ui2;

import android.view.View;


public final class DismissClickListener implements View.OnClickListener {
    public final ExitDialog dialog;

    public DismissClickListener(final ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.cancel();
    }
}
