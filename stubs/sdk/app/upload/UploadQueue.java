// Stand-in for a datatransport internal (not served): a transport whose events are sent at once.
package app.upload;

import event.EventFilter;

public final class UploadQueue {
    public final Transport transport;

    public UploadQueue(Transport transport) {
        this.transport = transport;
    }

    /** The transport with its context. */
    public static final class Transport {
        public final EventFilter filter;

        public Transport(EventFilter filter) {
            this.filter = filter;
        }
    }
}
