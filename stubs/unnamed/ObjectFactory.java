// Stand-in for a Dagger factory (renamed), implemented only by ContextReferenceProvider and ProviderFactory.
package unnamed;

public interface ObjectFactory {
    Object get();
}
