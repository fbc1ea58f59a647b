// Stand-in for LiTr's Frame as the old track transcoder named it, read only by CodecTranscoder.
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class CodecFrame {
    public int index;
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo info;
}
