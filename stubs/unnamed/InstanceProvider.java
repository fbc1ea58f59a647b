// Stand-in for a Dagger provider (renamed), called only by ProviderFactory.
package unnamed;

public interface InstanceProvider<T> {
    T get();
}
