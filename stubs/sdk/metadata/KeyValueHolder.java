// Stand-in for a Crashlytics internal (not served): custom keys waiting to be written: the pending write, the marked map, the session.
package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import keyvalue.KeyValueMap;
import session.SessionData;

public final class KeyValueHolder {
    public final AtomicReference pending = new AtomicReference();
    public final AtomicMarkableReference markedMap = new AtomicMarkableReference(new KeyValueMap(), false);
    public final SessionData session;
    public final boolean options;

    public KeyValueHolder(SessionData session, boolean options) {
        this.session = session;
        this.options = options;
    }
}
