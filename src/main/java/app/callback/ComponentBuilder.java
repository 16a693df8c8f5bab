/*
 * Serves two unrelated builds through the same seven Object fields. The null-checked setters fill
 * the fields with component dependencies, which buildComponent casts back and wraps into
 * providers. setRequestTimeMs, setLogSourceName and the other request setters reuse the same
 * fields for request properties, which buildRequest casts to Long, String, ArrayList, Integer,
 * ClientInfo and RequestMode. Because the fields are shared, an instance can be fed for only one
 * kind of build, and mixing setters makes the other build's casts throw ClassCastException.
 * buildComponent returns a SlotHolder holding providers of the clock, uptime clock and policy,
 * plus a lazy provider of a BackendSet.
 */
package app.callback;

import android.content.Context;

import app.backend.BackendSettings;
import app.check.Preconditions;
import app.event.ResultEvent;
import app.inject.InstanceProvider;
import app.policy.EventPolicy;
import app.provider.LazyProvider;
import app.request.ClientInfo;
import app.request.LogRequest;
import app.request.RequestMode;
import app.shared.SlotHolder;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ComponentBuilder {
  // Each field holds either a component dependency or a request property,
  // depending on which build method is used.
  public Object context;
  public Object clock;
  public Object backend;
  public Object uptimeClock;
  public Object executor;
  public Object policy;
  public Object blockingExecutor;

  public ComponentBuilder() {}

  public void setContext(Context context) {
    if (context == null) {
      throw new NullPointerException("Null context");
    }
    this.context = context;
  }

  public void setBackend(BackendSettings backend) {
    if (backend == null) {
      throw new NullPointerException("Null backend");
    }
    this.backend = backend;
  }

  public void setClock(ResultEvent clock) {
    if (clock == null) {
      throw new NullPointerException("Null clock");
    }
    this.clock = clock;
  }

  public void setUptimeClock(ResultEvent uptimeClock) {
    if (uptimeClock == null) {
      throw new NullPointerException("Null uptimeClock");
    }
    this.uptimeClock = uptimeClock;
  }

  public void setClientInfo(ClientInfo clientInfo) {
    // Stored in the executor field, which buildRequest reads as the ClientInfo; null is
    // accepted.
    this.executor = clientInfo;
  }

  public void setPolicy(EventPolicy policy) {
    if (policy == null) {
      throw new NullPointerException("Null policy");
    }
    this.policy = policy;
  }

  public void setRequestTimeMs(long requestTimeMs) {
    // The value is boxed to Long in the context field, and buildRequest throws
    // IllegalStateException when it is unset; a Context stored here later by setContext makes that
    // cast fail instead.
    this.context = requestTimeMs;
  }

  public void setRequestUptimeMs(long requestUptimeMs) {
    // This shares the backend field with setBackend. buildRequest requires a Long here, so a
    // BackendSettings value makes its cast throw.
    this.backend = requestUptimeMs;
  }

  public void setLogSourceName(String logSourceName) {
    this.clock = logSourceName;
  }

  public void setLogEvents(ArrayList logEvents) {
    this.uptimeClock = logEvents;
  }

  public void resetPolicy() {
    // This overwrites any EventPolicy stored by setPolicy, since both use the policy field, which
    // buildRequest casts to RequestMode.
    this.policy = RequestMode.DEFAULT;
  }

  /**
   * This shares the executor field with setClientInfo, and the later call wins; buildComponent
   * needs an Executor here, buildRequest a ClientInfo or null.
   */
  public void setExecutor(Executor executor) {
    if (executor == null) {
      throw new NullPointerException("Null executor");
    }
    this.executor = executor;
  }

  public void setLogSource(int logSource) {
    // Shares the blockingExecutor field with setBlockingExecutor; the later call wins.
    this.blockingExecutor = logSource;
  }

  public void setBlockingExecutor(Executor blockingExecutor) {
    if (blockingExecutor == null) {
      throw new NullPointerException("Null blockingExecutor");
    }
    // Stored in blockingExecutor, which buildComponent reads as the blocking executor.
    this.blockingExecutor = blockingExecutor;
  }

  public SlotHolder buildComponent() {
    // The casts in these arguments run before requireSet, so a field filled by a request setter
    // throws ClassCastException before the unset check is reached.
    Preconditions.requireSet(Context.class, (Context) this.context);
    Preconditions.requireSet(BackendSettings.class, (BackendSettings) this.backend);
    Preconditions.requireSet(Executor.class, (Executor) this.executor);
    Preconditions.requireSet(Executor.class, (Executor) this.blockingExecutor);
    Preconditions.requireSet(ResultEvent.class, (ResultEvent) this.clock);
    Preconditions.requireSet(ResultEvent.class, (ResultEvent) this.uptimeClock);
    Preconditions.requireSet(EventPolicy.class, (EventPolicy) this.policy);
    Context context = (Context) this.context;
    BackendSettings backend = (BackendSettings) this.backend;
    Executor executor = (Executor) this.executor;
    Executor blockingExecutor = (Executor) this.blockingExecutor;
    ResultEvent clock = (ResultEvent) this.clock;
    ResultEvent uptimeClock = (ResultEvent) this.uptimeClock;
    EventPolicy policy = (EventPolicy) this.policy;

    // This is the holder that is returned: its first three slots receive providers of the clock,
    // uptime clock and policy, and its fourth the lazy provider.
    SlotHolder components = new SlotHolder(2);
    InstanceProvider.of(context);
    InstanceProvider backendProvider = InstanceProvider.of(backend);
    new ProviderFactory(backendProvider, 0);
    components.first = InstanceProvider.of(clock);
    components.second = InstanceProvider.of(uptimeClock);
    components.third = InstanceProvider.of(policy);
    InstanceProvider executorProvider = InstanceProvider.of(executor);
    new SlotHolder(
        (InstanceProvider) components.first,
        (InstanceProvider) components.second,
        (InstanceProvider) components.third,
        executorProvider,
        3);
    // The lazy provider starts out holding UNSET and has as its delegate a type-1 ProviderFactory,
    // whose get builds a new BackendSet.
    Object unset = LazyProvider.UNSET;
    InstanceProvider.of(blockingExecutor);
    ProviderFactory transportFactoryProvider =
        new ProviderFactory(InstanceProvider.of(new BackendRegistry()), 1);
    LazyProvider lazyProvider = new LazyProvider();
    lazyProvider.value = unset;
    lazyProvider.delegate = transportFactoryProvider;
    components.fourth = lazyProvider;
    return components;
  }

  public LogRequest buildRequest() {
    // Collects the name of each missing required property so that one exception lists both; with
    // neither setter called, the message ends " requestTimeMs requestUptimeMs".
    String missing = "";

    // Casting null to Long gives null, which counts as missing; a non-Long value such as a Context
    // from setContext throws ClassCastException here instead.
    if ((Long) this.context == null) {
      missing += " requestTimeMs";
    }
    if ((Long) this.backend == null) {
      missing += " requestUptimeMs";
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    // Optional properties pass through as null when unset. blockingExecutor must hold an Integer
    // from setLogSource, because an Executor from setBlockingExecutor fails this cast.
    return new LogRequest(
        (Long) this.context,
        (Long) this.backend,
        (ClientInfo) this.executor,
        (Integer) this.blockingExecutor,
        (String) this.clock,
        (ArrayList) this.uptimeClock,
        (RequestMode) this.policy);
  }

  public ComponentBuilder(int unused) {}
}
