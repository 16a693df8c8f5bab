/*
 * One focus listener shared by three unrelated owners. The target is cast according to mode, so
 * mode and target type must match at construction or onFocusChange throws ClassCastException.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.elrotor.resolve.photo.ai.equations.ui.ChemicalEquationsActivity;
import com.elrotor.resolve.photo.ai.screen.HomeActivity;
import com.google.android.material.internal.ViewUtils;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Modes 0 and 1 forward to the search-field handlers of HomeActivity and
        // ChemicalEquationsActivity. Any other mode treats target as an EditText array.
        switch (this.mode) {
            case 0:
                HomeActivity.onSearchFocusChanged((HomeActivity) this.target, view, hasFocus);
                return;
            case 1:
                ChemicalEquationsActivity.onSearchFocusChanged((ChemicalEquationsActivity) this.target, view, hasFocus);
                return;
            default:
                // Material's DateSelector.showKeyboardWithAutoHideBehavior listener: the keyboard hides
                // once none of the fields has focus.
                for (EditText editText : (EditText[]) this.target) if (editText.hasFocus()) return;
                // With an empty array the loop checks nothing, so every focus change reaches this
                // line and hides the keyboard.
                ViewUtils.hideKeyboard(view, false);
                return;
        }
    }
}
