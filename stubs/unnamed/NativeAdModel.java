// Stand-in for a Google Mobile Ads native ad type, named only by AdRequestConfig2.
package unnamed;

public interface NativeAdModel {
    interface AdImage {
    }
}
