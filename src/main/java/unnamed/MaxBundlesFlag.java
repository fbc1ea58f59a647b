/*
 * Supplies the long flag "measurement.max_bundles_per_iteration", with default 2, from a flag
 * source scoped to the measurement process. The static block also defines a second long flag,
 * defaulting to 0, whose handle is not kept.
 */
package unnamed;

public final class MaxBundlesFlag implements LongSource {
  public static final Flag<Long> maxBundlesFlag;

  @Override
  public final long getMaxBundles() {
    return maxBundlesFlag.get().longValue();
  }

  static {
    FlagSource flagSource = new FlagSource(ProcessNames.of("com.google.android.gms.measurement"));
    Flag.defineLong(flagSource, "measurement.id.max_bundles_per_iteration", 0L);
    Flag<Long> flag = Flag.defineLong(flagSource, "measurement.max_bundles_per_iteration", Long.valueOf(2));
    maxBundlesFlag = flag;
  }
}
