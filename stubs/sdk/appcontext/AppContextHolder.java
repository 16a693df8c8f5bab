// Stand-in for a renamed library internal (no served package holds it): only what
// adapter.TypedHolder uses.
package appcontext;

import android.content.Context;

/** Holds an application context. */
public class AppContextHolder {
    public final Context context;
    public final int kind;

    public AppContextHolder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
