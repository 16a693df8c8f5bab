// Stand-in for a Crashlytics internal (not served): a report sent, with its session and file.
package app.reports;

import java.io.File;

public final class CrashReport {
    public final String sessionId;
    public final File reportFile;

    public CrashReport(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }
}
