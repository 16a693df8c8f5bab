// Stand-in for a datatransport internal (not served): an event with its row id and transport context.
package store;

import event.EventFilter;
import event.EventPayload;

public final class StoredEvent {
    public final long id;
    public final EventFilter context;
    public final EventPayload payload;

    public StoredEvent(long id, EventFilter context, EventPayload payload) {
        this.id = id;
        this.context = context;
        this.payload = payload;
    }
}
