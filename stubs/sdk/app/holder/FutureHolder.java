// Stand-in for an AndroidX concurrent-futures internal (not served): holds the future a callable completes.
package app.holder;

import androidx.concurrent.futures.ResolvableFuture;

public final class FutureHolder {
    public final ResolvableFuture<Object> future = ResolvableFuture.create();
}
