// Stand-in for a Crashlytics internal (not served): a session id with its key writer.
package session;

import keyvalue.KeyValueWriter;

public final class SessionData {
    public final String id;
    public final KeyValueWriter writer;

    public SessionData(String id, KeyValueWriter writer) {
        this.id = id;
        this.writer = writer;
    }
}
