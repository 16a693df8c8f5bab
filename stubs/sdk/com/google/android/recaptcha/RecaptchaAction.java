// Stand-in for a renamed Firebase Auth internal (not served; sign-in is not rebuilt): only what
// app.auth.SettingsLoader uses.
package com.google.android.recaptcha;

/** A named action a reCAPTCHA token is asked for. */
public final class RecaptchaAction {
    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
