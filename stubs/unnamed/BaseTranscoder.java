// Stand-in for LiTr's old TrackTranscoder base, extended only by CodecTranscoder.
package unnamed;

import android.media.MediaFormat;

public abstract class BaseTranscoder {
    public final CodecConfig mediaSource;
    public final int mediaType;
    public final CodecBuffers muxer;
    public int track;
    public final MediaFormat surface;
    public final FrameSink decoder;
    public final FrameListener encoder;
    public final long durationUs;
    public float progress;
    public boolean trackAdded;

    public BaseTranscoder(CodecConfig mediaSource, int mediaType, CodecBuffers muxer, int track, MediaFormat targetFormat,
                          FrameSink decoder, FrameListener encoder) {
        this.mediaSource = mediaSource;
        this.mediaType = mediaType;
        this.muxer = muxer;
        this.track = track;
        this.surface = targetFormat;
        this.decoder = decoder;
        this.encoder = encoder;
        MediaFormat format = mediaSource.getTrackFormat(mediaType);
        durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : -1;
    }

    public abstract int step() throws CodecException;

    public abstract void startCodecs() throws CodecException;

    public abstract void stopCodecs();
}
