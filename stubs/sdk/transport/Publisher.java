// Stand-in for a renamed datatransport internal (TransportFactory; not served): only what
// adapter.TypedHolder uses.
package transport;

import callbacks.ScheduleCallback;
import events.PayloadFormat;
import events.QueuedEvent;
import sessions.SessionListener;

public interface Publisher {
    Transport getTransport(String name, PayloadFormat format, SessionListener transformer);

    /** Sends events to one backend. */
    interface Transport {
        void schedule(QueuedEvent event, ScheduleCallback callback);
    }
}
