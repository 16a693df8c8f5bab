// Stand-in for a datatransport internal (not served): schedules an upload of a transport context.
package storage;

import app.transport.TransportContext;

public interface Scheduler {
    void schedule(TransportContext context, int attempt, boolean force);
}
