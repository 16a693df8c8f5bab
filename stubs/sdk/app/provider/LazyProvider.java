// Stand-in for a Dagger internal of the datatransport runtime (not served): asks its delegate once and keeps the value.
package app.provider;

public final class LazyProvider implements Provider {
    public static final Object UNSET = new Object();
    public volatile Object value = UNSET;
    public Provider delegate;

    @Override
    public synchronized Object get() {
        if (value == UNSET) value = delegate.get();
        return value;
    }
}
