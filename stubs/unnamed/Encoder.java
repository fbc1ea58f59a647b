// Stand-in for LiTr's Encoder (whose init is named configure here), called only by CodecTranscoder.
package unnamed;

import android.media.MediaFormat;

public interface Encoder {
    void configure(MediaFormat format);

    void start();

    boolean isRunning();

    int dequeueInputFrame(long timeout);

    CodecFrame getInputFrame(int tag);

    void queueInputFrame(CodecFrame frame);

    int dequeueOutputFrame(long timeout);

    CodecFrame getOutputFrame(int tag);

    void releaseOutputBuffer(int tag);

    MediaFormat getOutputFormat();

    void stop();

    void release();
}
