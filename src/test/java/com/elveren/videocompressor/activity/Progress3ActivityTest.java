/*
 * Robolectric tests that run the real conversion from start to finish on generated clips. Each
 * test builds the screen chain the way a user reaches it: `progressIntent` opens CompressActivity
 * and takes the Progress3Activity intent it starts. `run` then pumps the main looper while
 * background work posts back, recording every determinate progress-bar value. The output file is
 * checked with the host's `ffprobe`. `progressIntent` also stores the CompressActivity it opened
 * in `compress`, so it must run before any check that reads `compress`.
 */
package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.TestMedia;
import com.elveren.videocompressor.lib.imagepicker.model.Media;
import com.elveren.videocompressor.model.OperationType;
import com.elveren.videocompressor.select.SelectMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Progress3ActivityTest {
    /**
     * Overwritten by every `progressIntent` call, so it always holds the CompressActivity of the
     * most recent call.
     */
    private CompressActivity compress;

    @Test
    public void extractMusicGivesAnMp3OfTheClipsLength() throws Exception {
        // Long enough that ffmpeg reports progress several times on a fast machine.
        Media media = picked(TestMedia.clip("walk.mp4", 30, true));
        // Only `create()` runs, so nothing is started until `onMediaSelected` is called.
        SelectMediaActivity picker = Robolectric.buildActivity(SelectMediaActivity.class, new Intent()
                .putExtra("ot", OperationType.EXTRACT_MUSIC).putExtra("mpt", 2)).create().get();
        picker.onMediaSelected(media, false);
        List<Integer> bars = new ArrayList<>();
        // The intent the picker starts goes through CompressActivity first, which means music
        // extraction takes the same route as a user's tap.
        Progress3Activity progress = run(progressIntent(shadowOf(picker).getNextStartedActivity()), bars);
        assertEquals(Activity.RESULT_OK, shadowOf(progress).getResultCode());
        File mp3 = new File(shadowOf(progress).getResultIntent().getStringExtra("data"));
        // The output must land in the folder that this test's own CompressActivity reports.
        assertEquals(compress.getStorageDir(), mp3.getParentFile());
        // With one stream, ffprobe prints the stream's `codec_type`, then `format_name`, then
        // `duration`, so the first two lines identify the file.
        assertEquals(Arrays.asList("codec_type=audio", "format_name=mp3"), probe(mp3).subList(0, 2));
        // A 30 s clip must give 30 s of audio, within 0.2 s either way.
        assertEquals(30.0, duration(mp3), 0.2);
        // At least one value strictly between 0 and 100 proves that progress was reported during
        // the run and did not just jump to the end. On failure, the message shows the whole list.
        assertTrue(bars.toString(), bars.stream().anyMatch(p -> p > 0 && p < 100));
        assertEquals(100, (int) bars.get(bars.size() - 1));
    }

    @Test
    public void speedDividesTheLength() throws Exception {
        Media media = picked(TestMedia.clip("run.mp4", 4, true));
        // Worked lengths for the 4 s clip: speed 2 gives 2 s, speed 1.5 gives about 2.67 s, and
        // speed 0.5 gives 8 s.
        for (float speed : new float[]{2f, 1.5f, 0.5f}) {
            Progress3Activity progress = run(progressIntent(speedIntent(media, speed)), new ArrayList<>());
            File mp4 = new File(shadowOf(progress).getResultIntent().getStringExtra("data"));
            assertTrue(mp4.getName().endsWith(".mp4"));
            assertEquals(4.0 / speed, duration(mp4), 0.25);
        }
    }

    @Test
    public void aClipWithoutAudioFailsWithAToastAndNoResult() throws Exception {
        // The clip is made with its last argument false, and a speed change on it is expected to
        // fail.
        Intent intent = progressIntent(speedIntent(picked(TestMedia.clip("mute.mp4", 2, false)), 2f));
        Progress3Activity progress = run(intent, new ArrayList<>());
        assertEquals("Something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
        // The path named in the intent's `output` extra must not be left behind after the failure.
        assertFalse(new File(intent.getStringExtra("output")).exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(progress).getResultCode());
        assertNull(shadowOf(progress).getResultIntent());
    }

    @Test
    public void backAsksToCancelAndOkDeletesThePartialFile() throws Exception {
        // Speed 0.5 stretches the 10 s clip to about 20 s, which leaves time to interrupt it
        // partway.
        Intent intent = progressIntent(speedIntent(picked(TestMedia.clip("long.mp4", 10, true)), 0.5f));
        File output = new File(intent.getStringExtra("output"));
        List<Integer> bars = new ArrayList<>();
        ActivityController<Progress3Activity> controller = Robolectric.buildActivity(Progress3Activity.class, intent).setup();
        // Stops once the output file has bytes and the bar shows more than 0, so the job is
        // mid-run when back is pressed.
        Progress3Activity progress = run(controller, bars, () -> output.length() > 0 && !bars.isEmpty() && bars.get(bars.size() - 1) > 0);
        assertFalse(progress.isFinishing());
        // Back does not finish the screen straight away; it brings up a confirmation dialog.
        progress.onBackPressed();
        // Lets the dialog actually show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through appcompat's `alertTitle` view.
        assertEquals("Cancel?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the OK handler posted, including the deletion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(output.exists());
        assertTrue(progress.isFinishing());
        // Destroying the activity runs its teardown before the next test starts.
        controller.destroy();
    }

    @Test
    public void factTextShowsAFactFromFactTxt() throws Exception {
        Intent intent = progressIntent(speedIntent(picked(TestMedia.clip("fact.mp4", 2, true)), 2f));
        ActivityController<Progress3Activity> controller = Robolectric.buildActivity(Progress3Activity.class, intent).setup();
        TextView text = controller.get().findViewById(R.id.stvFact);
        // Pumps the looper only until the fact view holds some text.
        Progress3Activity progress = run(controller, new ArrayList<>(), () -> text.length() > 0);
        controller.destroy();
        InputStream in = progress.getAssets().open("fact.txt");
        // The `\A` delimiter makes `Scanner` return the whole asset as a single token, which is
        // then split on ';'. For example, "a;b" gives ["a", "b"]. The comparison below is exact,
        // so the shown text must equal one entry, whitespace included.
        List<String> facts = Arrays.asList(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().split(";"));
        String fact = text.getText().toString();
        assertTrue(fact, facts.contains(fact));
    }

    /**
     * Every clip gets the same registered metadata (320x240 and the same numbers), whatever its
     * real length.
     */
    private static Media picked(File clip) {
        Media media = TestMedia.media(clip);
        TestMedia.registerVideo(media, 320, 240, 4000, 200000);
        return media;
    }

    /**
     * Extras that CompressActivity reads for a speed change: the media, the speed factor, method 2
     * and the operation type.
     */
    private static Intent speedIntent(Media media, float speed) {
        return new Intent().putExtra("data", media).putExtra("speed", speed).putExtra("method", 2)
                .putExtra("ot", OperationType.SPEED_VIDEO);
    }

    /** Opens CompressActivity as its caller does and returns the Progress3Activity intent it starts. */
    private Intent progressIntent(Intent toCompress) {
        // `setup()` runs through resume, and CompressActivity starts its next screen during that.
        compress = Robolectric.buildActivity(CompressActivity.class, toCompress).setup().get();
        Intent intent = shadowOf(compress).getNextStartedActivity();
        assertEquals(Progress3Activity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper one message at a time, noting the bar, until the screen finishes or until is true. */
    private static Progress3Activity run(Intent intent, List<Integer> bars) throws Exception {
        // Stops after onPostCreate, where the command starts: setup() would run the looper on its own.
        return run(Robolectric.buildActivity(Progress3Activity.class, intent).create().start().postCreate(null), bars, null);
    }

    /**
     * The loop ends when the activity finishes or `until` returns true. A null `until` waits for
     * finishing alone.
     */
    private static Progress3Activity run(ActivityController<Progress3Activity> controller, List<Integer> bars, BooleanSupplier until) throws Exception {
        Progress3Activity activity = controller.get();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 120 000 ms, which is two minutes, is the time allowed before the test fails as timed
        // out.
        long end = System.currentTimeMillis() + 120000;
        while (!activity.isFinishing() && (until == null || !until.getAsBoolean())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                // An idle looper means the work is still on other threads and has not posted back
                // yet. The short sleep avoids a busy spin.
                Thread.sleep(10);
            } else {
                looper.runOneTask();
                // Indeterminate states are skipped, so `bars` holds only real percentages, in the
                // order they were shown.
                if (!bar.isIndeterminate()) bars.add(bar.getProgress());
            }
        }
        return activity;
    }

    private static List<String> probe(File file) throws Exception {
        // `-v error` silences ffprobe's banner, and `default=nw=1` prints plain key=value lines
        // with no section wrappers.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=format_name,duration",
                "-of", "default=nw=1", file.getPath()).start();
        // The output is read fully before `waitFor`, so a full pipe cannot stall the process.
        List<String> lines = Arrays.asList(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().split("\n"));
        // Any nonzero exit code from ffprobe fails the test.
        assertEquals(0, p.waitFor());
        return lines;
    }

    private static double duration(File file) throws Exception {
        List<String> lines = probe(file);
        // The duration is the last line. For example, "duration=30.023000" becomes 30.023.
        return Double.parseDouble(lines.get(lines.size() - 1).replace("duration=", ""));
    }
}
