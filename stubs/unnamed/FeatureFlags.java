// Stand-in for a Play Services measurement flag interface (renamed), called only by FeatureGate.
package unnamed;

public interface FeatureFlags {
    boolean isEnabled();
}
