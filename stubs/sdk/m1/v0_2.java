// Stand-in for a renamed Firebase Crashlytics internal (not served): only what
// app.auth.SettingsLoader uses.
package m1;

/** The settings a crash report was taken under. */
public class v0_2 {
}
