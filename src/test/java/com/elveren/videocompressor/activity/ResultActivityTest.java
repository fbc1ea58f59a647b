/*
 * Tests for ResultActivity on a finished file. The `open` helper writes a 16-byte file under the
 * `VideoCompressor` folder in external storage and starts the screen with `data` and `ot`, as the
 * caller does. The tests check that the share menu sends a provider URI through a chooser, that
 * delete removes the file after confirmation, and what happens when an intent extra is missing.
 */
package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.model.OperationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /** ResultActivity for a finished file in the app's folder, opened as Home opens it. */
    private ResultActivity open(File file) throws Exception {
        // Creates the `VideoCompressor` folder if needed. The file's contents do not matter, only
        // that it exists.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[16]);
        Intent intent = new Intent().putExtra("data", file.getPath()).putExtra("ot", OperationType.COMPRESS_VIDEO);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Runs any work that was posted during setup before the test touches the menu.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void shareStartsAChooserWithTheProviderUri() throws Exception {
        ResultActivity activity = open(new File(Environment.getExternalStorageDirectory(), "VideoCompressor/movie_1.mp4"));
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The provider maps the file's folder to the `outputs` path and keeps the file name, so
        // `movie_1.mp4` keeps its name in the URI.
        assertEquals(Uri.parse("content://com.elveren.videocompressor.provider/outputs/movie_1.mp4"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAfterYes() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "VideoCompressor/movie_2.mp4");
        ResultActivity activity = open(file);
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion and the finish run from posted work, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutDataClosesAndWithoutOtThrows() {
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("ot", OperationType.COMPRESS_VIDEO)).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // `data` without `ot` throws `NullPointerException` during `create()`, while the opposite
        // case above only finishes.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("data", "movie.mp4")).create());
    }
}
