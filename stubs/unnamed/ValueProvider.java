// Stand-in for a Dagger provider (renamed), implemented only by ConstantStringProvider and ServiceFactory.
package unnamed;

public interface ValueProvider<T> {
    T get();
}
