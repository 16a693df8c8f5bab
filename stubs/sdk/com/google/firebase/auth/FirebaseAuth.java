// Stand-in for a renamed Firebase Auth internal (not served; sign-in is not rebuilt): only what
// app.auth.SettingsLoader uses.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Firebase Auth's reCAPTCHA client (e) and its app (i). No reCAPTCHA service is reached. */
public class FirebaseAuth {
    public final RecaptchaClients e = new RecaptchaClients();
    public Object i;

    public static class RecaptchaClients {
        /** A reCAPTCHA client for the app and provider: there is none here, so the task fails. */
        public Task<Object> zza(Object app, String provider) {
            return Tasks.forException(new UnsupportedOperationException("No reCAPTCHA service for " + provider));
        }
    }
}
