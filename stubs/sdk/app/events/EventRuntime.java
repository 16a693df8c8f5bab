// Stand-in for a datatransport internal (not served): the runtime that holds the uploader.
package app.events;

import app.upload.Uploader;

public final class EventRuntime {
    private static EventRuntime instance;
    public final Uploader uploader;

    public EventRuntime(Uploader uploader) {
        this.uploader = uploader;
    }

    public static synchronized void initialize(Uploader uploader) {
        instance = new EventRuntime(uploader);
    }

    public static synchronized EventRuntime getInstance() {
        if (instance == null) throw new IllegalStateException("Not initialized!");
        return instance;
    }
}
