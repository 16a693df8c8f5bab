// Stand-in for a renamed datatransport internal (an event priority; not served): only what
// adapter.TypedHolder uses.
package events;

public enum EventCategory {
    DEFAULT
}
