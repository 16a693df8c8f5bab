// Stand-in for a renamed Firebase Crashlytics internal (not served): only what
// app.auth.SettingsLoader uses.
package m1;

import java.util.List;

/** The execution part of a crash report: threads, exception, settings, signal, binaries. */
public class T_2 {
    public final List threads;
    public final X_2 exception;
    public final v0_2 settings;
    public final Z_2 signal;
    public final List binaries;

    public T_2(List threads, X_2 exception, v0_2 settings, Z_2 signal, List binaries) {
        this.threads = threads;
        this.exception = exception;
        this.settings = settings;
        this.signal = signal;
        this.binaries = binaries;
    }
}
