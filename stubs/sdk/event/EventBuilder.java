// Stand-in for a datatransport internal (not served): builds an event with more metadata.
package event;

import java.util.Map;

public final class EventBuilder {
    private final Map<String, String> metadata;

    public EventBuilder(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public EventBuilder putMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public EventPayload build() {
        return new EventPayload(metadata);
    }
}
