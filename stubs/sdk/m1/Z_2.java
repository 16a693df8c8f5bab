// Stand-in for a renamed Firebase Crashlytics internal (not served): only what
// app.auth.SettingsLoader uses.
package m1;

/** The signal (the kind of crash) of a crash report. */
public class Z_2 {
}
