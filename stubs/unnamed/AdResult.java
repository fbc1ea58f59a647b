// Stand-in for a Google Mobile Ads internal (built ad), called only by NativeAdLoader.
package unnamed;

public interface AdResult {
    SlotData slot();

    Object value();
}
