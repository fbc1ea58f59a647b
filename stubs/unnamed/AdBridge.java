// Stand-in for a Google Mobile Ads internal (ad factory), called only by NativeAdLoader.
package unnamed;

public interface AdBridge {
    AdResult create(AdRequestParams params, AdRequestConfig config);
}
