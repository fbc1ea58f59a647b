// Stand-in for a Play Services measurement flag interface (renamed), implemented only by MaxBundlesFlag.
package unnamed;

public interface LongSource {
    long getMaxBundles();
}
