// Stand-in for a datatransport internal (not served): how many events one load takes and how old an event may get.
package store;

public final class EventLimit {
    public final int maxEvents;
    public final long maxAgeMs;

    public EventLimit(int maxEvents, long maxAgeMs) {
        this.maxEvents = maxEvents;
        this.maxAgeMs = maxAgeMs;
    }
}
