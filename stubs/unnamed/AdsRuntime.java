// Stand-in for the Google Mobile Ads runtime (unset: no ads SDK here), read only by GadSignalsProvider.
package unnamed;

public final class AdsRuntime {
    public static AdsRuntime instance;
    public FlagReader flags;
    public ClientUtils clientUtils;
}
