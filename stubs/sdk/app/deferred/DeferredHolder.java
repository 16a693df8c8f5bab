// Stand-in for a Firebase internal (not served): a deferred provider: the one it holds now.
package app.deferred;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredHolder {
    public final AtomicReference current = new AtomicReference();
}
