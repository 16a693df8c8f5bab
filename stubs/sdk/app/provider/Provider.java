// Stand-in for a Dagger internal of the datatransport runtime (not served): gives a value.
package app.provider;

public interface Provider {
    Object get();
}
