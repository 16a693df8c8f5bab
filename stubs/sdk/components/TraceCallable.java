// Stand-in for a Firebase components internal (not served): a factory run inside a trace section.
package components;

public final class TraceCallable {
    public final AsyncCallable factory;

    public TraceCallable(AsyncCallable factory) {
        this.factory = factory;
    }
}
