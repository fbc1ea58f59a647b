// Stand-in for a Google Mobile Ads internal (adapter listener state), written only by NativeAdLoader.
package unnamed;

public class AdSlotHolder {
    public SlotData slot;
}
