// Stand-in for a Dagger internal of the datatransport runtime (not served): a provider of one given instance.
package app.inject;

import app.provider.Provider;

public final class InstanceProvider implements Provider {
    public final Object instance;

    private InstanceProvider(Object instance) {
        this.instance = instance;
    }

    public static InstanceProvider of(Object instance) {
        if (instance == null) throw new NullPointerException("instance cannot be null");
        return new InstanceProvider(instance);
    }

    @Override
    public Object get() {
        return instance;
    }
}
