// Stand-in for a renamed library internal (a serial task queue; no served package holds it): only
// what actions.TaskRunnable uses.
package reporting;

/** Holds an entry to report through its queue. */
public class ReportHolder {
    public Entry entry;

    public static class Entry {
        public Object queue;
    }
}
