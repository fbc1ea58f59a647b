// Stand-in for Guava's Suppliers.memoize under a tree name, called only by FeatureGate.
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class GlideHelper {
    public static <T> Supplier<T> memoize(Supplier<T> supplier) {
        return Suppliers.memoize(supplier);
    }
}
