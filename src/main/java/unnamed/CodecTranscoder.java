package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.linkedin.android.litr.io.MediaSource;
import com.linkedin.android.litr.io.MediaTarget;

import java.util.Deque;
import java.util.LinkedList;

public class CodecTranscoder extends BaseTranscoder {
  private static final String TAG = CodecTranscoder.class.getSimpleName();

  // Step states: 1 = encoder output format changed, 2 = ready, 3 = complete
  public int inputState = 2;
  public int decoderState = 2;
  public int encoderState = 2;
  public Deque<CodecFrame> pendingFrames = new LinkedList<>();
  public MediaFormat sourceFormat;

  public CodecTranscoder(MediaSource mediaSource,
                         int sourceTrack, MediaTarget mediaTarget, int targetTrack, MediaFormat targetFormat,
                         Decoder decoder, Encoder encoder) throws CodecException {
    super(mediaSource, sourceTrack, mediaTarget, targetTrack, targetFormat, decoder, encoder);

    // Configure input and output codecs
    sourceFormat = this.mediaSource.getTrackFormat(this.sourceTrack);
    encoder.configure(targetFormat);
    decoder.init(sourceFormat, null);
  }

  @Override
  public int step() throws CodecException {

    // Returns -3 while either codec is stopped, and nothing is read or queued.
    if (!this.encoder.isRunning() || !this.decoder.isRunning()) {
      return -3;
    }

    if (this.inputState != 3) {

      int outIndex = this.mediaSource.getSampleTrackIndex();

      // -1 means no sample is left; it is let through so that the empty read below queues end of
      // stream.
      if (outIndex == this.sourceTrack || outIndex == -1) {

        // A zero timeout never blocks; without a free buffer, the next step tries again.
        int inBufferId = this.decoder.dequeueInputFrame(0);
        if (inBufferId >= 0) {
          // Prepare CodecFrame
          CodecFrame frame = this.decoder.getInputFrame(inBufferId);
          if (frame == null)
            throw new CodecException(CodecException.Status.NO_FRAME_AVAILABLE);

          // extract input sample in frame unit
          int sampleSize = this.mediaSource.readSampleData(frame.buffer, 0);
          // An empty read ends the input. The end-of-stream frame has size 0 and time -1, and once
          // inputState is 3 nothing more is read.
          if (sampleSize <= 0) {
            frame.info.set(0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            this.decoder.queueInputFrame(frame);
            Log.d(TAG, "EoS reached on the input stream");
            this.inputState = 3;
          } else {
            // Prepare CodecFrame info
            long frameTimeUs = this.mediaSource.getSampleTime();
            int frameFlags = this.mediaSource.getSampleFlags();
            frame.info.set(0, sampleSize, frameTimeUs, frameFlags);
            // Input frame is ready, send it to the decoder
            this.decoder.queueInputFrame(frame);
            // Advances only after the sample is queued, so a step without a buffer retries the
            // same sample.
            this.mediaSource.advance();
            this.inputState = 2;
          }
        } else {
          if (inBufferId != -1) {
            Log.e(TAG, "Unhandled value " + inBufferId + " when decoding an input frame");
          }
          this.inputState = 2;
        }
      } else {
        this.inputState = 2;
      }
    }

    // Frames still pending after the decoder's end of stream keep this step running until they
    // have all reached the encoder.
    if (this.decoderState != 3 || !this.pendingFrames.isEmpty()) {

      // Applied only once the whole decoder step went through
      int nextDecoderState = this.decoderState;
      int outBufferId = this.decoder.dequeueOutputFrame(0);
      if (outBufferId >= 0) {

        // Retrieve the output buffer
        CodecFrame frame = this.decoder.getOutputFrame(outBufferId);
        if (frame == null)
          throw new CodecException(CodecException.Status.NO_FRAME_AVAILABLE);

        // Save the output frame as a pending frame
        this.pendingFrames.addLast(frame);
        // Frame retrieved, check if is End Of Stream
        if ((frame.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
          Log.d(TAG, "EoS on decoder output stream");
          nextDecoderState = 3;
        }

      } else if (outBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        Log.d(TAG, "Decoder output format changed: " + this.decoder.getOutputFormat());
      } else if (outBufferId != MediaCodec.INFO_TRY_AGAIN_LATER) {
        Log.e(TAG, "Unhandled value " + outBufferId + " when receiving decoded input frame");
      }

      // At most one pending frame moves to the encoder per step.
      if (!this.pendingFrames.isEmpty()) {

        // Get the next incoming frame
        int inBufferId = this.encoder.dequeueInputFrame(0);

        // Process the next available input
        if (inBufferId >= 0) {

          // Prepare CodecFrame
          CodecFrame frame = this.encoder.getInputFrame(inBufferId);
          if (frame == null)
            throw new CodecException(CodecException.Status.NO_FRAME_AVAILABLE);

          // Copy the next decoded frame into the frame content
          CodecFrame decodedFrame = this.pendingFrames.removeFirst();
          frame.buffer.put(decodedFrame.buffer);

          // Prepare CodecFrame info
          frame.info.set(  decodedFrame.info.offset, decodedFrame.info.size,
                  decodedFrame.info.presentationTimeUs, decodedFrame.info.flags);

          this.encoder.queueInputFrame(frame);
          // The decoder buffer is released only after its bytes are copied.
          this.decoder.releaseOutputFrame(decodedFrame.index, false);
        } else if (inBufferId != MediaCodec.INFO_TRY_AGAIN_LATER) {
          Log.e(TAG, "Unhandled value " + inBufferId + " when receiving encoder input frame");
        }
      }

      this.decoderState = nextDecoderState;
    }

    if (this.encoderState != 3) {

      int outBufferId = this.encoder.dequeueOutputFrame(0);
      if (outBufferId >= 0) {
        CodecFrame frame = this.encoder.getOutputFrame(outBufferId);
        if (frame == null)
          throw new CodecException(CodecException.Status.NO_FRAME_AVAILABLE);

        // Check if there are frame data to process
        if (frame.info.size > 0 && (frame.info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
          // Adds the processed frame to the final output
          this.muxer.writeSampleData(this.track, frame.buffer, frame.info);
          // For example, a time of 2,500,000 µs in a 10,000,000 µs duration gives 0.25. Unknown
          // durations (<= 0) leave progress unchanged.
          long durationUs = this.durationUs;
          if (durationUs > 0)
            this.progress = ((float) (frame.info.presentationTimeUs) / durationUs);
        }

        // Check if we are at the end of the processed stream
        if ((frame.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
          Log.d(TAG, "Encoder produced EoS, we are done");
          this.encoderState = 3;
          this.progress = 1F;
        } else {
          this.encoderState = 2;
        }

        // Release the current frame
        this.encoder.releaseOutputBuffer(outBufferId);

      } else if (outBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

        // Renew track infos
        MediaFormat outputFormat = this.encoder.getOutputFormat();
        // The muxer track is added only on the first format change. Later changes are only logged.
        if (!trackAdded) {
          this.track = this.muxer.addTrack(outputFormat, this.track);
          trackAdded = true;
        }
        Log.d(TAG, "Encoder output format received " + outputFormat);
        // Makes this step return 1.
        this.encoderState = 1;

      } else {
        if (outBufferId != MediaCodec.INFO_TRY_AGAIN_LATER) {
          Log.e(TAG, "Unhandled value " + outBufferId + " when receiving encoded output frame");
        }
        this.encoderState = 2;
      }
    }

    // Returns 3 only when input, decoder and encoder have all finished; otherwise 1 after an
    // encoder format change, else 2.
    return ((this.inputState == 3)
            && (this.decoderState == 3)
            && (this.encoderState == 3))
            ? 3
            : ((this.encoderState == 1)
               ? 1
               : 2);
  }

  @Override
  public void startCodecs() throws CodecException {
    // The track is selected before the codecs start.
    this.mediaSource.selectTrack(this.sourceTrack);
    this.encoder.start();
    this.decoder.start();
  }

  @Override
  public void stopCodecs() {
    // Each codec is stopped before it is released.
    this.encoder.stop();
    this.encoder.release();
    this.decoder.stop();
    this.decoder.release();
  }
}
