/*
 * Adds nothing to Dialog; both constructors pass the context, and any theme resource, straight up.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

/** The app's dialog base. */
public class AlertDialog2 extends Dialog {
    public AlertDialog2(Context context) {
        super(context);
    }

    public AlertDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }
}
