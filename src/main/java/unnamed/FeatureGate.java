/*
 * Supplies one FeatureFlags object through a memoized supplier, and the static isEnabled reads its
 * flag through the shared static instance.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FeatureGate implements Supplier {
  public static FeatureGate instance = new FeatureGate();
  public final Supplier<FeatureFlags> supplier;

  public FeatureGate() {
    FeatureFlagsSource it = new FeatureFlagsSource();
    Supplier instanceSupplier = Suppliers.ofInstance(it);
    // Memoizing an ofInstance supplier makes every get on this gate return the same
    // FeatureFlagsSource created here, which get then casts to FeatureFlags.
    this.supplier = Suppliers.memoize(instanceSupplier);
  }

  @Override
  public final Object get() {
    return (FeatureFlags) this.supplier.get();
  }

  public static boolean isEnabled() {
    return ((FeatureFlags)instance.get()).isEnabled();
  }
}
