// Stand-in for LiTr's Decoder (whose init throws its TrackTranscoderException), called only by CodecTranscoder.
package unnamed;

import android.media.MediaFormat;
import android.view.Surface;

public interface Decoder {
    void init(MediaFormat format, Surface surface);

    void start();

    boolean isRunning();

    int dequeueInputFrame(long timeout);

    CodecFrame getInputFrame(int tag);

    void queueInputFrame(CodecFrame frame);

    int dequeueOutputFrame(long timeout);

    CodecFrame getOutputFrame(int tag);

    void releaseOutputFrame(int tag, boolean render);

    MediaFormat getOutputFormat();

    void stop();

    void release();
}
