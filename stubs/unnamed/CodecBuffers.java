// Stand-in for LiTr's MediaTarget as the old track transcoder named it, called only by CodecTranscoder.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface CodecBuffers {
    int addTrack(MediaFormat format, int track);

    void writeSampleData(int track, ByteBuffer buffer, MediaCodec.BufferInfo info);
}
