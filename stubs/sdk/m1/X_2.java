// Stand-in for a renamed Firebase Crashlytics internal (not served): only what
// app.auth.SettingsLoader uses.
package m1;

/** The application part of a crash report. */
public class X_2 {
}
