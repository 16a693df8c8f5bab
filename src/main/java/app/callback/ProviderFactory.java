/*
 * Supplies a value on each Provider.get from a wrapped InstanceProvider. Switch 0 reads the
 * transport name out of the BackendSettings instance and rejects null; any other switch returns a
 * new BackendSet on every call.
 */
package app.callback;

import app.backend.BackendSettings;
import app.inject.InstanceProvider;
import app.provider.Provider;

import java.util.HashMap;

/**
 * Provides either the backend's transport name or a new {@link BackendSet},
 * chosen by {@code switchId}.
 */
public final class ProviderFactory implements Provider {
  public final InstanceProvider provider;

  public final int switchId;

  public ProviderFactory(InstanceProvider provider, int switchId) {
    this.switchId = switchId;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    switch (switchId) {
      case 0:
        // The provider's instance is cast here, so switch 0 needs a provider of BackendSettings.
        String transportName = ((BackendSettings) provider.instance).transportName;
        if (transportName == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
        }
        return transportName;
      default:
        BackendRegistry backend = (BackendRegistry) this.provider.instance;
        BackendSet backends = new BackendSet();
        new HashMap<>();
        return backends;
    }
  }
}
