// Stand-in for a renamed Firebase Crashlytics internal (not served): only what
// app.auth.SettingsLoader uses.
package V4;

import m1.Z_2;

/** The default signal of a crash report. */
public final class g_2 {
    public static final Z_2 p = new Z_2();

    private g_2() {
    }
}
