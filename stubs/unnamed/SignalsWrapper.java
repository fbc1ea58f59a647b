// Stand-in for a Google Mobile Ads internal (adapter wrapper), built only by NativeAdLoader.
package unnamed;

public class SignalsWrapper {
    public SignalsWrapper(AdSignals signals) {
    }
}
