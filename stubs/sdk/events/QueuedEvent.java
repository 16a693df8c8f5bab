// Stand-in for a renamed datatransport internal (an event; not served): only what
// adapter.TypedHolder uses.
package events;

public final class QueuedEvent {
    public final Object payload;
    public final EventCategory priority;
    public final Object productData;

    public QueuedEvent(Object payload, EventCategory priority, Object productData) {
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }
}
