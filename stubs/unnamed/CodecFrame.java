// Stand-in for LiTr's Frame (whose fields are tag, buffer, bufferInfo there), read only by CodecTranscoder.
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class CodecFrame {
    public int index;
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo info;
}
