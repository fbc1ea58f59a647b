/*
 * Returns the build-number string held by the shared ConfigHolder instance on each get() call. If
 * that string is null, it fails through Diagnostics.checkNotNull instead of returning null.
 */
package unnamed;

public final class ConstantStringProvider implements ValueProvider {
  public ConstantStringProvider(ConstantsModule module) {
  }

  @Override
  public final Object get(){
    String buildNumber = ConfigHolder.INSTANCE.buildNumber;
    Diagnostics.checkNotNull(buildNumber, "Cannot return null from a non-@Nullable @Provides method");
    return buildNumber;
  }
}
