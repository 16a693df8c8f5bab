// Stand-in for a renamed datatransport internal (an encoding; not served): only what
// adapter.TypedHolder uses.
package events;

public final class PayloadFormat {
    public final String name;

    public PayloadFormat(String name) {
        this.name = name;
    }
}
