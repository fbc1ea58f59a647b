// Stand-in for Google Mobile Ads flag definitions (unset: no ads SDK here), read only by GadSignalsProvider.
package unnamed;

public final class ConfigFlags {
    public static Flag<Integer> signalsMode;
    public static Flag<Boolean> asyncSignals;
    public static Flag<Boolean> liteSignalsDisabled;
}
