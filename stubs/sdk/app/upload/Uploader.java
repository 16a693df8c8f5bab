// Stand-in for a datatransport internal (not served): sends the stored events of a transport context.
package app.upload;

import event.EventFilter;

public abstract class Uploader {
    public final Object eventStore;

    protected Uploader(Object eventStore) {
        this.eventStore = eventStore;
    }

    public abstract void upload(EventFilter context, int attempt);
}
