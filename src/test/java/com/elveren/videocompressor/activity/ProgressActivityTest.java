/*
 * Checks how ProgressActivity drives a LiTr `MediaTransformer`. Reflection pulls out the lazily
 * built transcoder, its executor is swapped so the submitted job is held instead of run, and the
 * job's track transforms are inspected. The test then plays progress and completion through the
 * activity's listener. Other tests cover failures on an unreadable source and an unwritable output
 * folder, and missing intent extras. The last test steps a `CodecTranscoder` by hand, using fake
 * source, target and codec objects, to check that it still ends when the encoder refuses an input
 * buffer.
 */
package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.widget.TextView;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.model.OperationType;
import com.linkedin.android.litr.MediaTransformer;
import com.linkedin.android.litr.TrackTransform;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.io.MediaSource;
import com.linkedin.android.litr.io.MediaTarget;
import com.linkedin.android.litr.render.GlVideoRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import unnamed.CodecFrame;
import unnamed.CodecTranscoder;
import unnamed.Decoder;
import unnamed.Encoder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ProgressActivityTest {
    /**
     * Reads only fields declared on the object's own runtime class, not inherited ones, and throws
     * `NoSuchFieldException` for any other name.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void handsTheTrackTransformsToTheTranscoderAndFollowsItsListener() throws Exception {
        CompressActivity compress = CompressActivityTest.tap720(CompressActivityTest.video(true), new ArrayList<>());
        ActivityController<ProgressActivity> controller =
                Robolectric.buildActivity(ProgressActivity.class, shadowOf(compress).getNextStartedActivity()).create();
        ProgressActivity activity = controller.get();
        // The transcoder is a Kotlin lazy property. Its delegate is stored as
        // `transcoder$delegate`, and `getValue()` builds the transcoder if it does not exist yet.
        MediaTransformer transcoder = (MediaTransformer) ((Lazy<?>) field(activity, "transcoder$delegate")).getValue();
        Field executor = MediaTransformer.class.getDeclaredField("executorService");
        // Shutting down the original executor keeps its thread from lingering after the swap.
        executor.setAccessible(true);
        ((ExecutorService) executor.get(transcoder)).shutdown();
        List<Runnable> jobs = new ArrayList<>();
        // Holds the job instead of running it: GL and codecs cannot run on this host.
        executor.set(transcoder, new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override public Future<?> submit(Runnable job) {
                jobs.add(job);
                return null;
            }
        });
        controller.start().postCreate(null).resume().visible();
        // Runs the posted work that submits the job.
        shadowOf(Looper.getMainLooper()).idle();

        Runnable job = jobs.get(0);
        List<TrackTransform> tracks = (List<TrackTransform>) field(job, "trackTransforms");
        // Track 0 is the re-encoded video; track 1 goes to target track 1 with no target format.
        assertEquals(2, tracks.size());
        MediaFormat video = tracks.get(0).getTargetFormat();
        assertEquals("video/avc", video.getString(MediaFormat.KEY_MIME));
        assertEquals(1280, video.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(720, video.getInteger(MediaFormat.KEY_HEIGHT));
        // 8 000 000 − 128 000 = 7 872 000 bits per second.
        assertEquals(8000000 - 128000, video.getInteger(MediaFormat.KEY_BIT_RATE));
        assertTrue(tracks.get(0).getRenderer() instanceof GlVideoRenderer);
        assertEquals(1, tracks.get(1).getTargetTrack());
        assertNull(tracks.get(1).getTargetFormat());

        String id = (String) field(job, "jobId");
        TransformationListener listener = (TransformationListener) field(activity, "listener");
        // Half of the job shows as 50%. The time text 00:30/01:00 implies the clip is registered
        // as 60 s long.
        listener.onProgress(id, 0.5f);
        // A progress report for a different job id must be ignored; otherwise the text would read
        // 90%.
        listener.onProgress("another", 0.9f);
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tvProgress)).getText().toString());
        assertEquals("00:30/01:00", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
        // Completion with null statistics still sets RESULT_OK and passes the shown destination
        // path back as `data`.
        listener.onCompleted(id, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = ((TextView) activity.findViewById(R.id.tvDestPath)).getText().toString();
        assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertTrue(path.startsWith(activity.getStorageDir().getPath()) && path.endsWith(".mp4"));
        assertTrue(activity.isFinishing());
    }

    /** What a device does with a source it cannot read. */
    @Implements(MediaExtractor.class)
    public static class UnreadableExtractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
            // `T` is inferred as `RuntimeException`, so the compiler accepts throwing here. The
            // cast is erased at run time, and the checked `IOException` reaches the caller
            // unchanged.
            UnreadableExtractor.<RuntimeException>raise(new IOException("unreadable"));
        }

        /** MediaExtractor declares the IOException that this shadow's base does not. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void raise(Throwable failure) throws T {
            throw (T) failure;
        }
    }

    /**
     * The three checks shared by every failure path: the error toast, a cancelled result and a
     * finishing screen.
     */
    private static void assertFailedAndClosed(ProgressActivity activity) {
        assertEquals("Something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = UnreadableExtractor.class)
    public void unreadableSourceReportsTheFailureAndCloses() throws Exception {
        Intent intent = new Intent().putExtra("ot", OperationType.COMPRESS_VIDEO).putExtra("data", CompressActivityTest.video(true));
        assertFailedAndClosed(Robolectric.buildActivity(ProgressActivity.class, intent).setup().get());
    }

    @Test
    public void unwritableOutputReportsTheFailureAndCloses() throws Exception {
        // A file holds the output folder's name, so the muxer cannot create the output in it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "VideoCompressor").createNewFile());
        Intent intent = shadowOf(CompressActivityTest.tap720(CompressActivityTest.video(true), new ArrayList<>())).getNextStartedActivity();
        assertFailedAndClosed(Robolectric.buildActivity(ProgressActivity.class, intent).setup().get());
    }

    @Test
    public void withoutDataClosesAndWithoutOtThrows() {
        // `ot` without `data` makes the screen finish during `create()`.
        ActivityController<ProgressActivity> controller = Robolectric.buildActivity(ProgressActivity.class,
                new Intent().putExtra("ot", OperationType.COMPRESS_VIDEO)).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // With no intent extras at all, `create()` throws `NullPointerException`.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(ProgressActivity.class).create());
    }

    /** A codec that gives back each frame queued into it; its first input buffers are busy. */
    static class EchoCodec implements Decoder, Encoder {
        /**
         * Frames come back out in the order they were queued.
         */
        final Deque<CodecFrame> output = new ArrayDeque<>();
        int busy;

        EchoCodec(int busy) {
            this.busy = busy;
        }

        @Override public void init(MediaFormat format, Surface surface) {
        }

        @Override public void configure(MediaFormat format) {
        }

        @Override public void start() {
        }

        @Override public boolean isRunning() {
            return true;
        }

        @Override public int dequeueInputFrame(long timeout) {
            // The post-decrement refuses the first `busy` calls and accepts every call after that.
            // With `busy` at 1, the first call returns `INFO_TRY_AGAIN_LATER` and the second
            // returns tag 0. Every tag is 0.
            return busy-- > 0 ? MediaCodec.INFO_TRY_AGAIN_LATER : 0;
        }

        @Override public CodecFrame getInputFrame(int tag) {
            // Each call gets a fresh 4-byte buffer and empty buffer info.
            CodecFrame frame = new CodecFrame();
            frame.buffer = ByteBuffer.allocate(4);
            frame.info = new MediaCodec.BufferInfo();
            return frame;
        }

        @Override public void queueInputFrame(CodecFrame frame) {
            output.add(frame);
        }

        @Override public int dequeueOutputFrame(long timeout) {
            return output.isEmpty() ? MediaCodec.INFO_TRY_AGAIN_LATER : 0;
        }

        @Override public CodecFrame getOutputFrame(int tag) {
            return output.poll();
        }

        @Override public void releaseOutputFrame(int tag, boolean render) {
        }

        @Override public void releaseOutputBuffer(int tag) {
        }

        @Override public MediaFormat getOutputFormat() {
            return new MediaFormat();
        }

        @Override public void stop() {
        }

        @Override public void release() {
        }
    }

    @Test
    public void aTrackTranscoderFinishesWhenTheEncoderFallsBehind() throws Exception {
        // A one-element array lets the anonymous source count down. There are two 4-byte samples,
        // and after them both the track index and the read size are -1.
        int[] samples = {2};
        MediaSource source = new MediaSource() {
            @Override public MediaFormat getTrackFormat(int track) {
                return new MediaFormat();
            }

            @Override public void selectTrack(int track) {
            }

            @Override public int getSampleTrackIndex() {
                return samples[0] > 0 ? 0 : -1;
            }

            @Override public int readSampleData(ByteBuffer buffer, int offset) {
                return samples[0] > 0 ? 4 : -1;
            }

            @Override public long getSampleTime() {
                return 0;
            }

            @Override public int getSampleFlags() {
                return 0;
            }

            @Override public void advance() {
                samples[0]--;
            }

            @Override public int getOrientationHint() {
                return 0;
            }

            @Override public int getTrackCount() {
                return 1;
            }

            @Override public void seekTo(long position, int mode) {
            }

            @Override public void release() {
            }

            @Override public long getSize() {
                return -1;
            }
        };
        List<MediaCodec.BufferInfo> written = new ArrayList<>();
        MediaTarget target = new MediaTarget() {
            @Override public int addTrack(MediaFormat format, int track) {
                return track;
            }

            @Override public void writeSampleData(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
                // Each written sample's info is recorded, so the test can count how many reached
                // the target.
                written.add(info);
            }

            @Override public void release() {
            }

            @Override public String getOutputFilePath() {
                return null;
            }
        };
        // The last codec argument starts with one busy input buffer; the other codec never
        // refuses.
        CodecTranscoder transcoder = new CodecTranscoder(source, 0, target, 0, new MediaFormat(), new EchoCodec(0), new EchoCodec(1));
        transcoder.startCodecs();
        int result = 0;
        // Runs until `step()` returns 3, which the test takes as finished. The 20-step limit makes
        // a stuck transcoder fail the assertion instead of hanging.
        for (int step = 0; step < 20 && result != 3; step++) result = transcoder.step();
        assertEquals(3, result);
        // Both source samples must still reach the target after the refused buffer.
        assertEquals(2, written.size());
    }
}
