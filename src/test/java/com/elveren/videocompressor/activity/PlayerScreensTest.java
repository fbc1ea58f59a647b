/*
 * Runs the cut, rotate, speed and concat screens on a registered 10-second, 320x240 clip. Each
 * test checks the extras a screen passes to the next one and how many ExoPlayer instances are
 * still alive. start() launches a screen with an "ot" extra and, when given, the media under
 * "data". next() clicks a button and pops the intent it started. livePlayers() counts players from
 * ExoPlayer's own log lines, so releases are checked without reaching into the screens.
 */
package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.TestMedia;
import com.elveren.videocompressor.lib.imagepicker.model.Media;
import com.elveren.videocompressor.model.OperationType;
import com.elveren.videocompressor.select.SelectMediaActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    private static Media video(String name) throws Exception {
        Media media = TestMedia.media(TestMedia.clip(name, 10, false));
        TestMedia.registerVideo(media, 320, 240, 10_000, 500_000);
        return media;
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen, Media media, OperationType ot) {
        Intent intent = new Intent().putExtra("ot", ot);
        // With null media the intent carries no "data" extra; the last test relies on this.
        ActivityController<T> controller = Robolectric.buildActivity(screen, media == null ? intent : intent.putExtra("data", media)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Players built and not yet released, as ExoPlayer logs them. */
    private static int livePlayers() {
        // "Init" adds the word after it as a player's id, and "Release" removes it. What remains
        // is the set of players built and not yet released.
        Set<String> live = new HashSet<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExoPlayerImpl")) {
            String[] words = item.msg.split(" ");
            if (words[0].equals("Init")) live.add(words[1]);
            if (words[0].equals("Release")) live.remove(words[1]);
        }
        return live.size();
    }

    private static void touch(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same x, y and time make a tap at that point on the bar.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static Intent next(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cutSendsTheChosenRangeInMicroseconds() throws Exception {
        ActivityController<CutVideoActivity> controller = start(CutVideoActivity.class, video("cut.mp4"), OperationType.CUT_VIDEO);
        CutVideoActivity cut = controller.get();
        TextView from = cut.findViewById(R.id.tvStartTime), to = cut.findViewById(R.id.tvEndTime);
        assertEquals("00:00 00:10", from.getText() + " " + to.getText());
        RangeSeekBar bar = cut.findViewById(R.id.rangeSeekBar);
        // Taps at the bar's far end and then at its start leave the range covering the whole clip.
        touch(bar, bar.getWidth());
        touch(bar, 0);
        assertEquals("00:00 00:10", from.getText() + " " + to.getText());
        // the loaded thumbnail builds the player again, 500 ms later
        SimpleExoPlayer first = cut.getPlayer();
        // Polls up to 200 times. Each round sleeps 50 ms of real time, letting the thumbnail load
        // off the main thread, and advances the main looper 100 ms, until the player has been
        // replaced.
        for (int i = 0; i < 200 && cut.getPlayer() == first; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotSame(first, cut.getPlayer());
        assertSame(cut.getPlayer(), ((PlayerView) cut.findViewById(R.id.playerView)).getPlayer());
        // The old player has been released and the new one is attached to the view, so exactly one
        // is alive.
        assertEquals(1, livePlayers());
        // Bar values are seconds, and the extras carry them in microseconds: 2 s becomes 2_000_000
        // and 5 s becomes 5_000_000.
        bar.setProgress(2f, 5f);
        assertEquals("00:02 00:05", from.getText() + " " + to.getText());
        Intent intent = next(cut, R.id.btnNext);
        assertEquals(CompressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2_000_000L, intent.getLongExtra("startTime", 0));
        assertEquals(5_000_000L, intent.getLongExtra("endTime", 0));
        assertEquals(2, intent.getIntExtra("method", 0));
        // Pausing and stopping the screen releases its player, which leaves none alive.
        controller.pause().stop();
        assertEquals(0, livePlayers());
    }

    @Test
    public void rotateTurnsByQuarters() throws Exception {
        RotateVideoActivity rotate = start(RotateVideoActivity.class, video("rotate.mp4"), OperationType.ROTATE_VIDEO).get();
        assertEquals(1, livePlayers());
        View preview = rotate.findViewById(R.id.playerView);
        // Each left tap adds 90 degrees to the preview, and the extra sent on carries the total,
        // 180.
        rotate.findViewById(R.id.ivLeft).performClick();
        assertEquals(90f, preview.getRotation(), 0);
        rotate.findViewById(R.id.ivLeft).performClick();
        assertEquals(180f, preview.getRotation(), 0);
        Intent intent = next(rotate, R.id.mbtnNext);
        assertEquals(CompressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(180, intent.getIntExtra("rotate", 0));
        assertEquals(OperationType.ROTATE_VIDEO, intent.getSerializableExtra("ot"));
    }

    @Test
    public void speedStepsBetweenHalfAndDouble() throws Exception {
        SpeedVideoActivity speed = start(SpeedVideoActivity.class, video("speed.mp4"), OperationType.SPEED_VIDEO).get();
        assertEquals(1, livePlayers());
        TextView label = speed.findViewById(R.id.btnSpeed);
        View plus = speed.findViewById(R.id.mbtnSpeedAdd), minus = speed.findViewById(R.id.mbtnSpeedMinus);
        // From 1.0x, one minus gives 0.5x, and a second minus stays at 0.5x. Two plus taps from
        // there step by 0.5 to 1.5x, which the player also uses.
        minus.performClick();
        assertEquals("0.5x", label.getText().toString());
        minus.performClick();
        assertEquals("0.5x", label.getText().toString());
        plus.performClick();
        plus.performClick();
        assertEquals("1.5x", label.getText().toString());
        assertEquals(1.5f, speed.getPlayer().getPlaybackParameters().speed, 0);
        Intent intent = next(speed, R.id.mbtnNext);
        assertEquals(1.5f, intent.getFloatExtra("speed", 0), 0);
        assertEquals(2, intent.getIntExtra("method", 0));
        plus.performClick();
        plus.performClick();
        // From 1.5x, two plus taps end at 2.0x, so speed stops there.
        assertEquals("2.0x", label.getText().toString());
    }

    @Test
    public void concatCollectsPickedVideosInOrder() throws Exception {
        Media a = video("a.mp4"), b = video("b.mp4"), c = video("c.mp4");
        ConcatVideoActivity concat = start(ConcatVideoActivity.class, a, OperationType.CONCATE_VIDEO).get();
        LinearLayout rows = concat.findViewById(R.id.llVideo);
        View process = concat.findViewById(R.id.btnProcess);
        // The media from the starting intent fills the first row, and one video alone leaves
        // Process disabled.
        assertEquals(1, rows.getChildCount());
        assertFalse(process.isEnabled());
        ShadowActivity shadow = shadowOf(concat);
        // Each Add opens the picker for result code 101, and the picked media is handed back as
        // its result. This leaves rows a, b, c.
        for (Media picked : new Media[]{b, c}) {
            concat.findViewById(R.id.btnAddVideo).performClick();
            ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
            assertEquals(SelectMediaActivity.class.getName(), picker.intent.getComponent().getClassName());
            assertEquals(101, picker.requestCode);
            shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        }
        assertTrue(process.isEnabled());
        // Removing the middle row drops b, so the rows are a and c, still sharing a single player.
        rows.getChildAt(1).findViewById(R.id.btnRemove).performClick();
        assertEquals(2, rows.getChildCount());
        assertEquals(1, livePlayers());
        Intent intent = next(concat, R.id.btnProcess);
        assertEquals(Progress1Activity.class.getName(), intent.getComponent().getClassName());
        // The list sent to the progress screen keeps the rows' order, a then c.
        List<Media> list = intent.getParcelableArrayListExtra("dataList");
        List<String> paths = new ArrayList<>();
        for (Media m : list) paths.add(m.path);
        assertEquals(List.of(a.path, c.path), paths);
    }

    @Test
    public void concatWithoutDataHasNothingToProcess() {
        // With no media, the screen has no rows and no visible player, Process starts nothing, and
        // no player is ever built.
        ConcatVideoActivity concat = start(ConcatVideoActivity.class, null, OperationType.CONCATE_VIDEO).get();
        assertEquals(0, ((LinearLayout) concat.findViewById(R.id.llVideo)).getChildCount());
        assertEquals(View.GONE, concat.findViewById(R.id.playerView).getVisibility());
        assertNull(next(concat, R.id.btnProcess));
        assertEquals(0, livePlayers());
    }
}
