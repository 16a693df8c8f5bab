// Stand-in for a renamed Firebase Auth internal (not served; sign-in is not rebuilt): only what
// app.auth.SettingsLoader uses.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzah {
    private zzah() {
    }

    /** Whether the text is null or empty. */
    public static boolean zzc(String text) {
        return text == null || text.isEmpty();
    }
}
