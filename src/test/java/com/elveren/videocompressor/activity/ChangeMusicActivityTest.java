package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.TestMedia;
import com.elveren.videocompressor.lib.imagepicker.model.Media;
import com.elveren.videocompressor.model.OperationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChangeMusicActivityTest {
    @Test
    public void pickedMusicGoesToProgress1AndItsResultBack() {
        // The file is never created; only its path and Uri are needed.
        Media media = TestMedia.media(new File(RuntimeEnvironment.getApplication().getCacheDir(), "film.mp4"));
        // as SelectMediaActivity starts it for CHANGE_AUDIO
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChangeMusicActivity.class)
                .putExtra("data", media).putExtra("ot", OperationType.CHANGE_AUDIO);
        ChangeMusicActivity activity = Robolectric.buildActivity(ChangeMusicActivity.class, start).setup().get();
        // Runs the messages posted during setup before anything is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btnSelectMusic).performClick();
        // getNextStartedActivity removes the oldest started intent, so each check consumes one
        // launch, in order.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());

        Uri music = Uri.parse("content://media/external/audio/media/7");
        // receiveResult delivers to onActivityResult with the request code the activity used for
        // this intent.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(music));
        Intent progress = shadow.getNextStartedActivity();
        assertEquals(Progress1Activity.class.getName(), progress.getComponent().getClassName());
        assertEquals(music, progress.getParcelableExtra("audio"));
        assertEquals(media.uri, ((Media) progress.getParcelableExtra("data")).uri);
        assertEquals(OperationType.CHANGE_AUDIO, progress.getSerializableExtra("ot"));

        // The output path comes back under data, and the activity must pass that same extra on in
        // its own result.
        shadow.receiveResult(progress, Activity.RESULT_OK, new Intent().putExtra("data", "/out/film_1.mp4"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("/out/film_1.mp4", shadow.getResultIntent().getStringExtra("data"));
    }
}
