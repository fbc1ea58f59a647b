/*
 * Tests WaterMarkActivity with real native graphics, so bitmaps, drawing and the sticker matrix do
 * real work. `start` opens the screen on a 2 s clip registered as 320x240. Helpers send raw
 * touches, list the sticker views under the content root and answer the image picker with a 40x20
 * blue PNG. The tests cover adding and removing an image sticker and setting its alpha, text
 * stickers with the chosen colours, and empty text. The last test drags, rotates and fades a
 * sticker, then follows its positions through CompressActivity into ProgressActivity's overlay
 * filters.
 */
package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.TestMedia;
import com.elveren.videocompressor.lib.StickerView.StickerPropertyModel;
import com.elveren.videocompressor.lib.StickerView.StickerView;
import com.elveren.videocompressor.lib.imagepicker.model.Media;
import com.elveren.videocompressor.model.OperationType;
import com.elveren.videocompressor.select.SelectMediaActivity;
import com.linkedin.android.litr.filter.GlFilter;
import com.linkedin.android.litr.filter.video.gl.BitmapOverlayFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.OutputVideoTrack;
import unnamed.SourceInfo;
import unnamed.TextStickerDialog;
import unnamed.VideoTrackInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarkActivityTest {
    /**
     * Set by `start`, so each test must call `start` first.
     */
    private Media video;

    private WaterMarkActivity start() throws Exception {
        video = TestMedia.media(TestMedia.clip("wm.mp4", 2, false));
        TestMedia.registerVideo(video, 320, 240, 2_000, 500_000);
        // The explicit component name makes the intent look like the app's own launch of this
        // screen.
        Intent intent = new Intent().setClassName("com.elveren.videocompressor", WaterMarkActivity.class.getName())
                .putExtra("data", video).putExtra("ot", OperationType.ADD_WATERMARK);
        WaterMarkActivity activity = Robolectric.buildActivity(WaterMarkActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both the down time and the event time are now. The event goes straight to the view in
        // its own coordinates, with no hit-testing by parents.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static List<StickerView> stickers(Activity activity) {
        ViewGroup root = activity.findViewById(R.id.mContentRootView);
        List<StickerView> list = new ArrayList<>();
        // Every child of the root is cast to `StickerView`, so any other child type would throw
        // `ClassCastException`.
        for (int i = 0; i < root.getChildCount(); i++) list.add((StickerView) root.getChildAt(i));
        return list;
    }

    /** Select Watermark, then the picker hands back a 40x20 blue PNG. */
    private Media pickImage(WaterMarkActivity activity) throws Exception {
        activity.findViewById(R.id.btnSelectWatermark).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(702, picker.requestCode);
        assertEquals(1, picker.intent.getIntExtra("mpt", 0));
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The Media's `uri` is the file URI, which the last test compares against the watermark
        // extra.
        Media image = new Media("2", "Pictures", file.getPath(), Uri.fromFile(file), 0, file.length(), 0);
        // The result is delivered against the same intent the screen started, just as a real
        // picker returning would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", image));
        idle();
        return image;
    }

    private static void slideToHalf(Activity activity) {
        View slider = activity.findViewById(R.id.rangeSeekBar);
        // Pressing and releasing at mid-width sets the slider to 50. The paint alpha then becomes
        // 255 × 50 / 100 = 127.5, truncated to 127.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 10);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f, 10);
    }

    @Test
    public void pickedImageBecomesAStickerWithAlphaAndRemoving() throws Exception {
        WaterMarkActivity activity = start();
        View next = activity.findViewById(R.id.btnNext);
        assertEquals(View.GONE, next.getVisibility());
        pickImage(activity);
        StickerView sticker = stickers(activity).get(0);
        assertEquals(40, sticker.getBitmap().getWidth());
        assertEquals(View.VISIBLE, next.getVisibility());

        slideToHalf(activity);
        assertEquals(50, sticker.stickerAlpha);
        assertEquals(127, sticker.paint.getAlpha());

        float[] corner = {0, 0};
        // Maps the bitmap's top-left corner (0, 0) to view coordinates, where the touch that
        // removes the sticker lands.
        sticker.stickerMatrix.mapPoints(corner);
        touch(sticker, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(sticker, MotionEvent.ACTION_UP, corner[0], corner[1]);
        assertTrue(stickers(activity).isEmpty());
        // With no stickers left, Next hides again.
        assertEquals(View.GONE, next.getVisibility());
    }

    private static void pickColor(TextStickerDialog dialog, int row, boolean outerRight) {
        dialog.getView().findViewById(row).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The colour wheel is the first child of the dialog's custom view container.
        View wheel = ((ViewGroup) picker.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Touches either just inside the right padding or at the centre of the wheel. The test
        // below expects the centre to give white and the right edge to give red.
        float x = outerRight ? wheel.getWidth() - wheel.getPaddingRight() : wheel.getWidth() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, x, wheel.getHeight() / 2f);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static TextStickerDialog openTextDialog(WaterMarkActivity activity, String text) {
        activity.findViewById(R.id.btnAddText).performClick();
        idle();
        // The dialog is found by its fragment tag, not by a view id.
        TextStickerDialog dialog = (TextStickerDialog) activity.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        ((EditText) dialog.getView().findViewById(R.id.etText)).setText(text);
        return dialog;
    }

    @Test
    public void textStickerHoldsTheChosenColours() throws Exception {
        WaterMarkActivity activity = start();
        TextStickerDialog dialog = openTextDialog(activity, "Hello");
        pickColor(dialog, R.id.llText, true);
        pickColor(dialog, R.id.llBackground, false);
        dialog.getView().findViewById(R.id.ivDone).performClick();
        idle();
        Bitmap bitmap = stickers(activity).get(0).getBitmap();
        // Pixel (1, 1) lies on the background, which was picked at the wheel's centre.
        assertEquals(Color.WHITE, bitmap.getPixel(1, 1));
        boolean red = false;
        // The search stops at the first red pixel, which is expected to come from the text colour
        // picked at the right edge.
        for (int x = 0; x < bitmap.getWidth() && !red; x++) {
            for (int y = 0; y < bitmap.getHeight() && !red; y++) red = bitmap.getPixel(x, y) == Color.RED;
        }
        assertTrue(red);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void emptyTextAddsNothing() throws Exception {
        WaterMarkActivity activity = start();
        TextStickerDialog dialog = openTextDialog(activity, "");
        dialog.getView().findViewById(R.id.ivDone).performClick();
        idle();
        assertEquals("Text can not be empty.\nPlease enter some text.", ShadowToast.getTextOfLatestToast());
        assertTrue(stickers(activity).isEmpty());
        // The dialog stays open so the text can be corrected.
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void nextHandsPositionsOnToTheOverlays() throws Exception {
        WaterMarkActivity activity = start();
        Media image = pickImage(activity);
        StickerView sticker = stickers(activity).get(0);
        View root = activity.findViewById(R.id.mContentRootView);
        // the sticker area is the 320x240 video as the player fits it
        assertEquals(root.getWidth() * 240 / 320, root.getHeight());
        float cx = root.getWidth() / 2f, cy = root.getHeight() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        // Dragging from the centre by (+40, −30) moves the sticker's centre by the same amount.
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 40, cy - 30);
        touch(sticker, MotionEvent.ACTION_UP, cx + 40, cy - 30);
        // the bottom-right handle turned a quarter clockwise about the centre
        float[] c = {40, 20};
        sticker.stickerMatrix.mapPoints(c);
        PointF m = new PointF();
        sticker.getCenterPoint(m);
        touch(sticker, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // The handle's offset (dx, dy) from the centre becomes (−dy, dx), which is a quarter turn
        // clockwise on screen, where y points down. For example, (20, 10) becomes (−10, 20).
        touch(sticker, MotionEvent.ACTION_MOVE, m.x - (c[1] - m.y), m.y + (c[0] - m.x));
        touch(sticker, MotionEvent.ACTION_UP, m.x - (c[1] - m.y), m.y + (c[0] - m.x));
        slideToHalf(activity);

        activity.findViewById(R.id.btnNext).performClick();
        ShadowActivity.IntentForResult compress = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CompressActivity.class.getName(), compress.intent.getComponent().getClassName());
        assertEquals(image.uri, compress.intent.<Media>getParcelableArrayListExtra("watermark").get(0).uri);
        StickerPropertyModel pos = ((ArrayList<StickerPropertyModel>) compress.intent.getSerializableExtra("watermarkPos")).get(0);
        // Positions are stored as fractions of the sticker area. For example, in a 640-wide area
        // the centre moves from 320 to 360, and 360 / 640 = 0.5625.
        assertEquals((cx + 40) / root.getWidth(), pos.xLocation, 1e-3);
        assertEquals((cy - 30) / root.getHeight(), pos.yLocation, 1e-3);
        assertEquals(0.5f, pos.scaling, 1e-3);
        assertEquals(-90f, pos.degree, 0);
        // The 127 from the half-way slider travels with the position.
        assertEquals(127, pos.alpha);

        // CompressActivity passes the watermark extras on to ProgressActivity.
        CompressActivity screen = Robolectric.buildActivity(CompressActivity.class, compress.intent).setup().get();
        Intent progress = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), progress.getComponent().getClassName());
        // Only `create()` runs, so the overlays are built directly from a hand-made 320x240
        // source, not through a real transcode.
        ProgressActivity overlays = Robolectric.buildActivity(ProgressActivity.class, progress).create().get();
        SourceInfo source = new SourceInfo();
        VideoTrackInfo track = new VideoTrackInfo(0, "video/avc");
        track.setWidth(320);
        track.setHeight(240);
        source.getTracks().add(track);
        List<GlFilter> filters = overlays.buildWatermarkOverlays(source, new OutputVideoTrack(0, true, true, track));
        assertEquals(1, filters.size());
        Field bitmap = BitmapOverlayFilter.class.getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        // The overlay bitmap carries the sticker's alpha: a blue pixel's alpha must be 127, within
        // 1.
        assertEquals(127, Color.alpha(((Bitmap) bitmap.get(filters.get(0))).getPixel(0, 0)), 1);
    }
}
