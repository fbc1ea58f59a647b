// Stand-in for Guava's Suppliers.ofInstance supplier (private there), built only by FeatureGate.
package unnamed;

import com.google.common.base.Supplier;

public class MemoizedSupplier<T> implements Supplier<T> {
    private final T instance;

    public MemoizedSupplier(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
