/*
 * Routes lifecycle events to a TypedTextView: ON_START calls onViewStarted and ON_STOP calls
 * onViewStopped, while other events and the onAny pass do nothing.
 */
package com.ads.control.customview;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TypedTextView_LifecycleAdapter implements GeneratedAdapter {
    public final TypedTextView typedTextView;

    public TypedTextView_LifecycleAdapter(TypedTextView typedTextView) {
        this.typedTextView = typedTextView;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With a logger present, each method runs only when approveCall returns true for its name
        // and call type 1; without one it always runs.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onViewStarted", 1)) {
                typedTextView.onViewStarted();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onViewStopped", 1)) {
                typedTextView.onViewStopped();
            }
            return;
        }
    }
}
