// Stand-in for a datatransport internal (not served): the uploader with the stores it cleans.
package app.dispatch;

public final class EventUploader {
    public final Object eventStore;
    public final Object metricsStore;

    public EventUploader(Object eventStore, Object metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
