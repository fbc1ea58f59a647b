/*
 * Drives the compression screen under Robolectric with a fake 1920x1080, 60-second video. video()
 * registers the clip's metadata and extractor tracks, with or without audio. tap720() opens the
 * screen with the extras the picker sends, records every row's size and visible label, and clicks
 * the 1280x720 row. The tests then check the full size list, the bit rate handed to the next
 * screen in each case, and that the progress screen's result is passed back before this screen
 * finishes.
 */
package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.TestMedia;
import com.elveren.videocompressor.lib.imagepicker.model.Media;
import com.elveren.videocompressor.model.OperationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A very tall screen lets the RecyclerView lay out every row at once, so getChildCount and
 * getChildAt reach the whole list and not just the visible part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class CompressActivityTest {
    /** 1920x1080, 60 s, 8 Mbit/s as a device reports it; 128 kbit/s audio if asked. */
    static Media video(boolean audio) throws Exception {
        Media media = TestMedia.media(Files.createTempFile("movie", ".mp4").toFile());
        // The 8000000 here is the overall rate the screen is expected to start from; the no-audio
        // test gets exactly this value back.
        TestMedia.registerVideo(media, 1920, 1080, 60000, 8000000);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), media.uri);
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        // The track's own rate differs from the 8000000 above, so the assertions can tell which
        // figure the screen reads. Without audio it passes 8000000, so it does not take this one.
        video.setInteger(MediaFormat.KEY_BIT_RATE, 7872000);
        ShadowMediaExtractor.addTrack(source, video, new byte[1]);
        if (audio) {
            MediaFormat sound = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
            sound.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            // This 128000 is what the screen takes off when audio is present: 8000000 - 128000 =
            // 7872000 in the second test.
            ShadowMediaExtractor.addTrack(source, sound, new byte[1]);
        }
        return media;
    }

    /** Opens the list as the picker does, notes its rows and taps "1280x720". */
    static CompressActivity tap720(Media media, List<String> rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompressActivity.class)
                .putExtra("data", media).putExtra("ot", OperationType.COMPRESS_VIDEO);
        CompressActivity activity = Robolectric.buildActivity(CompressActivity.class, intent).setup().get();
        // Runs work the screen posted while filling the list, so the rows exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View tapped = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView description = row.findViewById(R.id.tvDescription);
            String text = ((TextView) row.findViewById(R.id.tvResolution)).getText().toString();
            // The label is appended only when it is visible, so scaled rows appear as bare sizes
            // such as "1824x1026".
            rows.add(text + (description.getVisibility() == View.VISIBLE ? " " + description.getText() : ""));
            if (text.equals("1280x720")) tapped = row;
        }
        // If no row reads 1280x720, tapped is still null and this throws, failing the test.
        tapped.findViewById(R.id.llMain).performClick();
        return activity;
    }

    @Test
    public void listsOriginalFixedCustomThenScaledSizesWithoutAudio() throws Exception {
        List<String> rows = new ArrayList<>();
        CompressActivity activity = tap720(video(false), rows);
        // Three full-size rows come first, then sizes shrinking by 96x54 (5% of 1920x1080) per
        // step, from 95% down to 20% at 384x216. 1280x720, 854x480, 640x360 and 428x240 are not on
        // that step and are merged in by width.
        assertEquals(Arrays.asList("1920x1080 Original size", "1920x1080 Fixed size", "1920x1080 Custom size",
                "1824x1026", "1728x972", "1632x918", "1536x864", "1440x810", "1344x756", "1280x720", "1248x702",
                "1152x648", "1056x594", "960x540", "864x486", "854x480", "768x432", "672x378", "640x360", "576x324",
                "480x270", "428x240", "384x216"), rows);
        // With no audio track, the next screen gets the full 8000000 and not the 7872000 stored on
        // the video track.
        assertEquals(8000000, shadowOf(activity).getNextStartedActivity().getIntExtra("bitRate", 0));
    }

    @Test
    public void tapping720StartsProgressAndItsResultGoesBack() throws Exception {
        CompressActivity activity = tap720(video(true), new ArrayList<>());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // ProgressActivity is started for a result with this request code, and receiveResult below
        // must use the same intent to reach it.
        assertEquals(986, started.requestCode);
        assertEquals(ProgressActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1280, started.intent.getIntExtra("resultWidth", 0));
        assertEquals(720, started.intent.getIntExtra("resultHeight", 0));
        assertEquals(8000000 - 128000, started.intent.getIntExtra("bitRate", 0));
        // Answering the stored intent delivers RESULT_OK and the output path to the screen's
        // result handler, as the progress screen would.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", "out.mp4"));
        assertTrue(activity.isFinishing());
        assertEquals("out.mp4", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }
}
