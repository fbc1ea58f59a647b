// Stand-in for LiTr's MediaSource as the old track transcoder named it, called only by CodecTranscoder.
package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface CodecConfig {
    MediaFormat getTrackFormat(int track);

    void selectTrack(int track);

    int getSampleTrackIndex();

    int readSampleData(ByteBuffer buffer, int offset);

    long getSampleTime();

    int getSampleFlags();

    void advance();
}
