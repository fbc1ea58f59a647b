// Stand-in for a Google Mobile Ads internal (adapter listener), named only by NativeAdLoader.
package unnamed;

public interface Extras {
}
