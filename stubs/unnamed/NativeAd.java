// Stand-in for Google Mobile Ads' native ad (formats.UnifiedNativeAd): no ad is ever delivered.
package unnamed;

public abstract class NativeAd {
}
