// Stand-in for a Google Mobile Ads internal type, named only by NativeAdLoader.
package unnamed;

public class SlotData {
}
