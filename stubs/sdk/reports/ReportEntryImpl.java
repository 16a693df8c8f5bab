// Stand-in for a renamed library internal (a serial task queue; no served package holds it): only
// what actions.TaskRunnable uses.
package reports;

import common.ReportQueue;
import reporting.ReportHolder;

/** A report made from an entry, sent by its queue in turn. */
public class ReportEntryImpl {
    public final ReportHolder.Entry base;
    public ReportQueue queue;

    public ReportEntryImpl(ReportHolder.Entry base) {
        this.base = base;
    }
}
