// Stand-in for a datatransport internal (not served): a backend with its priority and extras, as stored in transport_contexts.
package app.transport;

public final class TransportContext {
    public final String backendName;
    public final int priority;
    public final byte[] extras;

    public TransportContext(String backendName, int priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
