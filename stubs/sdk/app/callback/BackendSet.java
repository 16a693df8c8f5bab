// Stand-in for a datatransport internal (not served): the backends a transport may use.
package app.callback;

import java.util.HashSet;

public final class BackendSet extends HashSet<String> {
}
