// Stand-in for a datatransport internal (not served): an event with its metadata.
package event;

import java.util.HashMap;
import java.util.Map;

public final class EventPayload {
    public final Map<String, String> metadata;

    public EventPayload(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public EventBuilder toBuilder() {
        return new EventBuilder(new HashMap<>(metadata));
    }
}
