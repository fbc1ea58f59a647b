/*
 * Tests the transcoding progress screen without running codecs. The HeldTranscoder shadow replaces
 * Transcoder.transcode, records the options the screen builds, and returns a future the test
 * controls. Each test starts the screen with an intent carrying the media, its path, "ot" and
 * operation extras. It then reads the recorded data sources and track strategy, or calls the
 * recorded listener to check the progress display, the success result, failure cleanup and
 * cancellation.
 */
package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.TestMedia;
import com.elveren.videocompressor.lib.imagepicker.model.Media;
import com.elveren.videocompressor.model.OperationType;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.source.ClipDataSource;
import com.otaliastudios.transcoder.source.DataSource;
import com.otaliastudios.transcoder.strategy.RemoveTrackStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** The codecs and GL cannot run here: the engine is held back and the options it would get are read. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Progress1ActivityTest.HeldTranscoder.class, instrumentedPackages = "com.otaliastudios.transcoder.Transcoder")
public class Progress1ActivityTest {
    @Implements(Transcoder.class)
    public static class HeldTranscoder {
        static TranscoderOptions options;
        static CompletableFuture<Void> task;

        @Implementation
        protected Future<Void> transcode(TranscoderOptions options) {
            HeldTranscoder.options = options;
            return task = new CompletableFuture<>();
        }
    }

    private static Media video(String name, long durationMs) {
        // Only the file's metadata is registered. The durations asserted below come from that
        // registration.
        Media media = TestMedia.media(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
        TestMedia.registerVideo(media, 320, 240, durationMs, 1000000);
        return media;
    }

    private static Progress1Activity start(Intent intent) {
        // Cleared first, so a test that starts two screens reads only the second one's options.
        HeldTranscoder.options = null;
        Progress1Activity activity = Robolectric.buildActivity(Progress1Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent intent(Media media, OperationType ot) {
        return new Intent(RuntimeEnvironment.getApplication(), Progress1Activity.class)
                .putExtra("data", media).putExtra("videoPath", media.path).putExtra("ot", ot);
    }

    private static List<Long> durations(List<DataSource> sources) {
        List<Long> out = new ArrayList<>();
        for (DataSource source : sources) {
            // A source must be initialized before its duration is read, and this also reads the
            // clipped length for clip sources.
            source.initialize();
            out.add(source.getDurationUs());
        }
        return out;
    }

    @Test
    public void cutClipsTheSourceTo2To5Seconds() {
        Media media = video("cut.mp4", 8000);
        // startTime and endTime are in microseconds, so the clip runs 2 s to 5 s, a duration of
        // 3000000.
        start(intent(media, OperationType.CUT_VIDEO).putExtra("startTime", 2000000L).putExtra("endTime", 5000000L));
        DataSource clip = HeldTranscoder.options.getVideoDataSources().get(0);
        assertTrue(clip instanceof ClipDataSource);
        assertEquals(Arrays.asList(3000000L), durations(HeldTranscoder.options.getVideoDataSources()));
        // 3 s of the 8 s source, starting at its 2 s
        assertEquals(-2000000L, clip.getPositionUs());
    }

    @Test
    public void disabledAudioRemovesTheSoundTrackAndKeptAudioDoesNot() {
        // deleteAudio set to true gives a strategy that removes the audio track. Leaving the extra
        // out keeps the track.
        start(intent(video("quiet.mp4", 4000), OperationType.CUT_VIDEO).putExtra("deleteAudio", true));
        assertTrue(HeldTranscoder.options.getAudioTrackStrategy() instanceof RemoveTrackStrategy);
        start(intent(video("loud.mp4", 4000), OperationType.CUT_VIDEO));
        assertFalse(HeldTranscoder.options.getAudioTrackStrategy() instanceof RemoveTrackStrategy);
    }

    @Test
    public void closingTheScreenCancelsTheRunAndDropsItsOutput() {
        ActivityController<Progress1Activity> controller =
                Robolectric.buildActivity(Progress1Activity.class, intent(video("gone.mp4", 4000), OperationType.CUT_VIDEO)).setup();
        // The output file exists from start. Destroying the screen must cancel the held future and
        // delete that file.
        File output = controller.get().getMTranscodeOutputFile();
        controller.destroy();
        assertTrue(HeldTranscoder.task.isCancelled());
        assertFalse(output.exists());
    }

    @Test
    public void concatTakesOneSourcePerItemInOrder() {
        ArrayList<Media> list = new ArrayList<>(Arrays.asList(video("a.mp4", 3000), video("b.mp4", 7000), video("c.mp4", 5000)));
        start(intent(list.get(0), OperationType.CONCATE_VIDEO).putParcelableArrayListExtra("dataList", list));
        // Sources of 3, 7 and 5 s give one source each, in list order, with durations in
        // microseconds.
        assertEquals(Arrays.asList(3000000L, 7000000L, 5000000L), durations(HeldTranscoder.options.getVideoDataSources()));
    }

    @Test
    public void changeMusicTakesVideoFromDataAndAudioFromAudioThenTheVideosOwnSound() {
        Media media = video("film.mp4", 8000);
        Uri audio = Uri.parse("content://media/external/audio/media/7");
        // Registers a 3000 ms duration for the audio uri, so its source has a length to report.
        ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), audio),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        start(intent(media, OperationType.CHANGE_AUDIO).putExtra("audio", audio));
        assertEquals(Arrays.asList(8000000L), durations(HeldTranscoder.options.getVideoDataSources()));
        // the music (3 s), then the video's own sound from 3 s to its end
        assertEquals(Arrays.asList(3000000L, 5000000L), durations(HeldTranscoder.options.getAudioDataSources()));
    }

    @Test
    public void progressThenCompletedReturnsTheOutputPath() {
        Progress1Activity activity = start(intent(video("p.mp4", 4000), OperationType.CUT_VIDEO));
        // 0.4567 is shown as "45%" with the fraction dropped. The bar is set to 457, so it counts
        // tenths of a percent, rounding 456.7 up.
        HeldTranscoder.options.getListener().onTranscodeProgress(0.4567);
        assertEquals("45%", ((TextView) activity.findViewById(R.id.tvProgress)).getText().toString());
        assertEquals(457, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        // On success the screen returns RESULT_OK with the output file's absolute path under
        // "data", then finishes.
        HeldTranscoder.options.getListener().onTranscodeCompleted(Transcoder.SUCCESS_TRANSCODED);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getMTranscodeOutputFile().getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureToastsDeletesTheOutputAndReturnsNothing() {
        Progress1Activity activity = start(intent(video("f.mp4", 4000), OperationType.CUT_VIDEO));
        File output = activity.getMTranscodeOutputFile();
        assertTrue(output.exists());
        HeldTranscoder.options.getListener().onTranscodeFailed(new IllegalStateException("no codec"));
        // On failure the screen shows a toast, deletes the partial output, and finishes with
        // RESULT_CANCELED and no result intent.
        assertEquals("Something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(output.exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringARunAsksCancel() {
        Progress1Activity activity = start(intent(video("b.mp4", 4000), OperationType.CUT_VIDEO));
        // Back during a run shows a "Cancel?" dialog instead of finishing the screen.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Cancel?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
