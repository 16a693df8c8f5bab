// Stand-in for a datatransport internal (not served): the backend a transport sends to.
package app.backend;

public final class BackendSettings {
    public final String transportName;

    public BackendSettings(String transportName) {
        this.transportName = transportName;
    }
}
