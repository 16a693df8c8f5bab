// Stand-in for a Crashlytics internal (not served): the custom keys of a session.
package keyvalue;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueMap {
    public final Map entries = new HashMap();
}
