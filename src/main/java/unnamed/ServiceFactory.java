/*
 * A ValueProvider that builds a new ContextService on every get() call. Each call reads both the
 * context provider and the config provider again, so the providers' current values are used and no
 * instance is kept.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements ValueProvider {
  public final ValueProvider<Context> contextProvider;

  public final ValueProvider<ServiceConfig> configProvider;

  public ServiceFactory(ValueProvider<Context> contextProvider,
      ValueProvider<ServiceConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    return new ContextService(contextProvider.get(), configProvider.get());
  }
}
