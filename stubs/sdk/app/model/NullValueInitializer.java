// Stand-in for kotlinx-serialization-json's JsonNull serializer initializer: what
// app.model.NullValue hands to lazy.
package app.model;

import kotlin.jvm.functions.Function0;

/** Yields the null value. */
public enum NullValueInitializer implements Function0<Object> {
    INSTANCE;

    @Override
    public Object invoke() {
        return NullValue.INSTANCE;
    }
}
