/*
 * Checks the screen listing files in the VideoCompressor folder on external storage. output()
 * writes a file with a set size, modified time and registered duration. The screen scans the
 * folder on AsyncTask's serial executor, so every look at the grid comes after awaitScan(). One
 * test reads the rows' duration, size and music marker, then taps a row open. The other deletes
 * and recreates the folder across pause and resume, showing that each resume scans again.
 */
package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.TestMedia;
import com.elveren.videocompressor.model.OperationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MyVideoActivityTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "VideoCompressor");

    /** Waits for the folder scan on AsyncTask's serial executor, then runs what it posted. */
    private static void awaitScan() throws Exception {
        // The serial executor runs tasks one at a time in order, so this empty task finishes only
        // after the scan queued before it. get() blocks until then, and idling the main looper
        // runs the results the scan posted.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File output(String name, int size, long durationMs, long modified) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[size]);
        // The modified times 3000000, 2000000 and 1000000 ms are expected to give rows a, b, c, so
        // the list shows newest first.
        assertTrue(file.setLastModified(modified));
        // The registered duration is what the row shows. For example, 3725000 ms is 1 h 2 min 5 s,
        // shown as "1:02:05", while 65000 ms shows as "01:05".
        TestMedia.registerVideo(TestMedia.media(file), 320, 240, durationMs, 100000);
        return file;
    }

    private static RecyclerView grid(MyVideoActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void gridListsTheOutputsAndATapOpensTheResult() throws Exception {
        assertTrue(folder.mkdirs());
        File a = output("a.mp4", 500, 65000, 3000000);
        output("b.mp4", 2048, 3725000, 2000000);
        output("c.mp3", 3 * 1048576, 5000, 1000000);
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        awaitScan();
        RecyclerView grid = grid(activity);
        assertEquals(3, grid.getChildCount());
        // Sizes are shown as 500 bytes "500 B", 2048 bytes "2 KB" with no decimal, and 3 × 1048576
        // bytes "3.0 MB" with one decimal.
        String[][] rows = {{"01:05", "500 B"}, {"1:02:05", "2 KB"}, {"00:05", "3.0 MB"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(rows[i][0], text(grid.getChildAt(i), R.id.ivVideoDur));
            assertEquals(rows[i][1], text(grid.getChildAt(i), R.id.ivVideoSize));
            // Only the .mp3 row shows the music block, with its file name and a music icon.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, grid.getChildAt(i).findViewById(R.id.llMusic).getVisibility());
        }
        View music = grid.getChildAt(2);
        assertEquals("c.mp3", text(music, R.id.txtFileName));
        assertEquals(activity.getDrawable(R.drawable.ic_music_note_black_24dp).getConstantState(),
                ((ImageView) music.findViewById(R.id.ivMusicIcon)).getDrawable().getConstantState());

        // Tapping a preview opens the result screen with the file's absolute path and the MY_VIDEO
        // type.
        grid.getChildAt(0).findViewById(R.id.previewFrameLayout).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(a.getAbsolutePath(), result.getStringExtra("data"));
        assertEquals(OperationType.MY_VIDEO, result.getSerializableExtra("ot"));
    }

    @Test
    public void missingFolderStaysEmptyAndANewFileShowsOnReturn() throws Exception {
        ActivityController<MyVideoActivity> controller = Robolectric.buildActivity(MyVideoActivity.class).setup();
        awaitScan();
        // delete() succeeds only on an existing empty directory, so this also shows the first
        // start left the folder in place.
        assertTrue(folder.delete());
        // The resume scans again and finds no folder, which leaves the grid empty.
        controller.pause().resume();
        awaitScan();
        assertEquals(0, grid(controller.get()).getChildCount());

        assertTrue(folder.mkdirs());
        output("new.mp4", 500, 7000, 1000000);
        // A file added while the screen is away shows up after the next resume's scan.
        controller.pause().resume();
        awaitScan();
        assertEquals(1, grid(controller.get()).getChildCount());
        assertEquals("00:07", text(grid(controller.get()).getChildAt(0), R.id.ivVideoDur));
    }
}
