/*
 * Exercises the home screen opened from the app's launcher intent. The tests cover its grid of one
 * ad card and ten feature cards, the press animation, the exit dialog, and a rate prompt driven by
 * a run counter in the default SharedPreferences. They also cover an ad config stored as JSON in
 * those same preferences, the storage permission request, and the path from a finished job through
 * an optional interstitial to the result screen. Each test sets preferences first, then calls
 * start(), which grants or withholds storage permission before building the screen. Dialogs and
 * started intents are read back from Robolectric shadows.
 */
package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.model.OperationType;
import com.elveren.videocompressor.select.SelectMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The height lets the grid lay out all eleven cards, so getChildAt reaches every one of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeActivityTest {
    /**
     * The single "app" entry's n, d, ctat and cta values show up as the ad card's headline, body,
     * button label and button target. "rus" of 3 makes the third run show the rate prompt.
     */
    private static final String CONFIG = "{\"app\":[{\"n\":\"Photo Lab\",\"d\":\"Edit your photos\",\"i\":\"\",\"bu\":\"\","
            + "\"p\":\"com.example.lab\",\"ctat\":\"Install\",\"cta\":\"https://example.com/lab\"}],\"rus\":3}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the same preferences the screen reads, so values written before start() shape what
     * it shows.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Permission is granted only when asked. Without it the screen requests storage on start,
     * which the denial test depends on.
     */
    private HomeActivity start(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry resolves to HomeActivity, so the screen is built
        // the way the device opens it.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Lets posted work run, such as the grid filling and any dialog, before the test inspects
        // the screen.
        idle();
        return home;
    }

    /**
     * Position 0 is the ad card, and the feature cards follow from position 1.
     */
    private static View card(HomeActivity home, int position) {
        return home.getGridView().getChildAt(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the newest dialog is showing and has the given title. It is cast to AlertDialog
     * so its buttons can be clicked.
     */
    private static AlertDialog dialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return (AlertDialog) dialog;
    }

    private static void assertStore(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link names this app's own package, and both the rate card and the rate prompt
        // open it.
        assertEquals("market://details?id=com.elveren.videocompressor", intent.getDataString());
    }

    @Test
    public void tenCardsInOrderAndTheirTaps() {
        HomeActivity home = start(true);
        // Without a stored config, the ad card's content stays invisible.
        assertEquals(View.INVISIBLE, card(home, 0).findViewById(R.id.flMain).getVisibility());
        String[] titles = {"Compress", "Extract Music", "Add Watermark", "Change Music", "Cut Video",
                "Concat Video", "Video Speed", "Video Rotate", "My Video", "Rate 5 Star"};
        OperationType[] picked = {OperationType.COMPRESS_VIDEO, OperationType.EXTRACT_MUSIC, OperationType.ADD_WATERMARK,
                OperationType.CHANGE_AUDIO, OperationType.CUT_VIDEO, OperationType.CONCATE_VIDEO,
                OperationType.SPEED_VIDEO, OperationType.ROTATE_VIDEO};
        // Eleven children: the ad card plus the ten feature cards.
        assertEquals(11, home.getGridView().getChildCount());
        ShadowActivity shadow = shadowOf(home);
        // Card i + 1 skips the ad card. The first eight open the picker with their operation type,
        // the ninth opens the saved-video list, and the tenth opens the store.
        for (int i = 0; i < 10; i++) {
            assertEquals(titles[i], text(card(home, i + 1), R.id.txtText));
            card(home, i + 1).findViewById(R.id.pView).performClick();
            Intent started = shadow.getNextStartedActivity();
            if (i < 8) {
                assertEquals(SelectMediaActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(picked[i], started.getSerializableExtra("ot"));
                assertEquals(2, started.getIntExtra("mpt", 0));
                // Each pick card starts the picker for a result with code 101. The for-result
                // queue is popped here too, so it holds nothing stale when the next card is
                // clicked.
                assertEquals(101, shadow.getNextStartedActivityForResult().requestCode);
            } else if (i == 8) {
                assertEquals(MyVideoActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertStore(started);
            }
        }
    }

    @Test
    public void pressedCardShrinksAndGrowsBackOnRelease() {
        View pView = card(start(true), 1).findViewById(R.id.pView);
        pView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 200 ms lets the press animation reach its 0.97 scale. After the release, 300 ms lets it
        // grow back to full size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0.97f, pView.getScaleX(), 0.001f);
        pView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, pView.getScaleY(), 0.001f);
    }

    @Test
    public void backAsksBeforeClosing() {
        HomeActivity home = start(true);
        // Back does not close the screen at once but shows the Exit dialog. The negative button
        // only dismisses it, and the positive one finishes the screen.
        home.onBackPressed();
        AlertDialog exit = dialog("Exit");
        assertEquals("Are you sure want to close this app?", text(exit.getWindow().getDecorView(), android.R.id.message));
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        dialog("Exit").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void runCounterAndRatePromptUntilRated() {
        // Each start adds one to the stored count: 23 becomes 24 with no prompt, and the second
        // start makes it 25, which prompts. After the user rates, the start at 49 becomes 50 and
        // shows no new dialog, so exactly one dialog has been shown.
        prefs.edit().putInt("app_run_count", 23).apply();
        start(true);
        assertEquals(24, prefs.getInt("app_run_count", 0));
        assertNull(ShadowDialog.getLatestDialog());
        HomeActivity home = start(true);
        dialog("Rate this app").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting stores the rated flag, which is what keeps later runs from prompting.
        assertTrue(prefs.getBoolean("rate_dialog_status", false));
        assertStore(shadowOf(home).getNextStartedActivity());
        prefs.edit().putInt("app_run_count", 49).apply();
        start(true);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void storedConfigFillsTheHouseAdCardAndSetsTheRateInterval() {
        // The stored count of 2 becomes 3 on start. With the config's interval of 3, this run
        // shows the rate prompt, and the dialog assertion below expects it.
        prefs.edit().putString("custome_ads", CONFIG).putInt("app_run_count", 2).apply();
        HomeActivity home = start(true);
        dialog("Rate this app");
        View ad = card(home, 0);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Photo Lab", text(ad, R.id.admob_native_headline));
        assertEquals("Edit your photos", text(ad, R.id.admob_native_body));
        assertEquals("Install", text(ad, R.id.admob_native_call_to_action));
        // The ad's button opens its cta value as an ACTION_VIEW intent.
        ad.findViewById(R.id.admob_native_call_to_action).performClick();
        Intent cta = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, cta.getAction());
        assertEquals("https://example.com/lab", cta.getDataString());
    }

    @Test
    public void firstStartAsksForStorageAndDenialCloses() {
        HomeActivity home = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric does not answer permission requests itself, so the denial is passed back by
        // hand with the request's own code.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Read and write storage is not allowed！", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    /** The picker opened by the Compress card hands back the finished output path, as the job's screens do. */
    private static Intent finishJob(HomeActivity home, String path, boolean config) {
        card(home, 1).findViewById(R.id.pView).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        // receiveResult matches the picker intent to its request code, so the screen handles it as
        // a returning job.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", path));
        idle();
        if (config) {
            DialogFragment ad = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CustomInterstitialDialog");
            View view = ad.requireView();
            assertEquals("Photo Lab", text(view, R.id.admob_native_headline));
            assertEquals("Install", text(view, R.id.admob_native_call_to_action));
            // While the interstitial is open, the result screen has not been started.
            assertNull(shadowOf(home).getNextStartedActivity());
            view.findViewById(R.id.ivClose).performClick();
            idle();
        }
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertResult(Intent result, String path) {
        // The result screen gets the output path under "data" and the Compress operation type.
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(path, result.getStringExtra("data"));
        assertEquals(OperationType.COMPRESS_VIDEO, result.getSerializableExtra("ot"));
    }

    @Test
    public void finishedJobShowsTheHouseInterstitialThenTheResult() {
        prefs.edit().putString("custome_ads", CONFIG).apply();
        // The house ad config turns on the interstitial step before the result opens.
        assertResult(finishJob(start(true), "/sdcard/VideoCompressor/a.mp4", true), "/sdcard/VideoCompressor/a.mp4");
    }

    @Test
    public void finishedJobWithoutConfigOpensTheResultAtOnce() {
        // With no config stored, the result screen is the first thing started after the job
        // returns.
        assertResult(finishJob(start(true), "/sdcard/VideoCompressor/b.mp4", false), "/sdcard/VideoCompressor/b.mp4");
    }
}
