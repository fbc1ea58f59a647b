// Stand-in for an unidentified library base class, extended only by MediaConfig.
package unnamed;

public class MediaConfigBase {
    public MediaConfigBase(int assetIndex, boolean sampleOnly, boolean bigFrames, CodecCallback callback) {
    }
}
