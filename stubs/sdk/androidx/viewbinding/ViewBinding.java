// Stand-in for androidx.viewbinding:viewbinding (not served): a generated binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
