// Stand-in for a datatransport internal (not served): one stored metadata entry of an event.
package store;

public final class EventParam {
    public final String name;
    public final String value;

    public EventParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
