/*
 * Reports the check as supported and answers returnEmptyCollection from a static flag defined for
 * the measurement process with the value true.
 */
package unnamed;

public final class MeasurementFlags implements FeatureCheck {

  public static final Flag<Boolean> returnEmptyCollectionFlag = Flag.define(
          new FlagSource(ProcessNames.forProcess("com.google.android.gms.measurement")),
          "measurement.service.database_return_empty_collection", true);

  @Override
  public final boolean isSupported() {
    return true;
  }

  @Override
  public final boolean returnEmptyCollection() {
    return returnEmptyCollectionFlag.get().booleanValue();
  }
}
