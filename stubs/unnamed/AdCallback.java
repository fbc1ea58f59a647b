// Stand-in for a Google Mobile Ads internal (adapter callback), built only by NativeAdLoader.
package unnamed;

public class AdCallback {
    public AdCallback(NativeAdLoader loader, AdSignals signals, Object listener) {
    }
}
