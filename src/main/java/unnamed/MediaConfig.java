/*
 * Passes the asset index, sample-only and big-frame settings and a callback unchanged to
 * MediaConfigBase.
 */
package unnamed;

public class MediaConfig extends MediaConfigBase {

  public MediaConfig(int assetIndex, boolean sampleOnly, boolean bigFrames, CodecCallback callback) {
    super(assetIndex, sampleOnly, bigFrames, callback);
  }
}
