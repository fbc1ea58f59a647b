// Stand-in for Google Mobile Ads' internal settings singleton holding the request configuration.
package unnamed;

public final class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();
    public AdRequestConfiguration requestConfiguration;

    public static AdSettings getInstance() {
        return INSTANCE;
    }
}
