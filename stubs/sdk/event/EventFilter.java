// Stand-in for a datatransport internal (not served): a transport context: backend, extras and priority.
package event;

import category.EventCategory;

public final class EventFilter {
    public final String backendName;
    public final byte[] extras;
    public final EventCategory category;

    public EventFilter(String backendName, byte[] extras, EventCategory category) {
        this.backendName = backendName;
        this.extras = extras;
        this.category = category;
    }

    public EventFilter withCategory(EventCategory category) {
        return new EventFilter(backendName, extras, category);
    }
}
