// Stand-in for LiTr's TrackTranscoder base (its constructor is package-private), extended only by CodecTranscoder.
package unnamed;

import android.media.MediaFormat;

import com.linkedin.android.litr.io.MediaSource;
import com.linkedin.android.litr.io.MediaTarget;

public abstract class BaseTranscoder {
    public final MediaSource mediaSource;
    public final int sourceTrack;
    public final MediaTarget muxer;
    public int track;
    public final MediaFormat targetFormat;
    public final Decoder decoder;
    public final Encoder encoder;
    public final long durationUs;
    public float progress;
    public boolean trackAdded;

    public BaseTranscoder(MediaSource mediaSource, int sourceTrack, MediaTarget muxer, int track, MediaFormat targetFormat,
                          Decoder decoder, Encoder encoder) {
        this.mediaSource = mediaSource;
        this.sourceTrack = sourceTrack;
        this.muxer = muxer;
        this.track = track;
        this.targetFormat = targetFormat;
        this.decoder = decoder;
        this.encoder = encoder;
        MediaFormat format = mediaSource.getTrackFormat(sourceTrack);
        durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : -1;
    }

    public abstract int step() throws CodecException;

    public abstract void startCodecs() throws CodecException;

    public abstract void stopCodecs();
}
