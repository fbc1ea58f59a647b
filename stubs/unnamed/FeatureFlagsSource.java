// Stand-in for a Play Services measurement flag set (renamed), built only by FeatureGate.
package unnamed;

public class FeatureFlagsSource implements FeatureFlags {
    @Override
    public boolean isEnabled() {
        // No flag service here, so the feature is off.
        return false;
    }
}
