// Stand-in for kotlinx-coroutines-android's HandlerContext (its handler is private in the served library): a dispatcher over a Handler.
package app.util;

import android.os.Handler;

public class HandlerDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }
}
