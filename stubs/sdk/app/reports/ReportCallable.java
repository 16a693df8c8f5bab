// Stand-in for a Crashlytics internal (not served): a step that gives the next task.
package app.reports;

public interface ReportCallable {
    Object call() throws Exception;
}
