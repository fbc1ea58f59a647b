/*
 * Drives the video picker end to end under Robolectric. A fake media store, backed by an in-memory
 * SQLite table, takes the rows that video() writes. HomeActivity's cards start the picker, and the
 * tests read the album and video lists it fills. Loads post their results back to the main looper,
 * so each check first waits with until(), which sleeps and idles that looper in turn. Two tests
 * gate AsyncTask's serial queue with latches, then finish or recreate the picker while a load
 * result is still pending. The last tests lay out a no-scroll pager and a LooperLayoutManager row
 * by hand and check drags and scrolls in pixels.
 */
package com.elveren.videocompressor.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.activity.ChangeMusicActivity;
import com.elveren.videocompressor.activity.CompressActivity;
import com.elveren.videocompressor.activity.ConcatVideoActivity;
import com.elveren.videocompressor.activity.CutVideoActivity;
import com.elveren.videocompressor.activity.HomeActivity;
import com.elveren.videocompressor.activity.RotateVideoActivity;
import com.elveren.videocompressor.activity.SpeedVideoActivity;
import com.elveren.videocompressor.activity.WaterMarkActivity;
import com.elveren.videocompressor.lib.imagepicker.model.Media;
import com.elveren.videocompressor.lib.recycleview.LooperLayoutManager;
import com.elveren.videocompressor.model.OperationType;
import com.elveren.videocompressor.view.ExtViewPagerNoScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * The 2000dp-high screen gives every Home card room to be laid out, which card() needs because it
 * only searches the grid's current children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SelectMediaActivityTest {
    /** The device's media store: its video table behind authority "media". */
    public static class Store extends ContentProvider {
        /**
         * In-memory database, made fresh per provider instance in onCreate and closed in tearDown.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so no rows outlive the test.
            db = SQLiteDatabase.create(null);
            // The columns carry no types, which SQLite allows, so values keep the types video()
            // puts; the names are those of MediaStore.Video columns.
            db.execSQL("CREATE TABLE video (bucket_id, _data, bucket_display_name, date_modified, _size, duration)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every URI reads the same table; only the projection, selection, arguments and sort
            // order are passed on, never a grouping or having clause.
            return db.query("video", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("video", null, values);
            // Returns the URI it was given, not a URI for the new row.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private HomeActivity home;
    private Store store;

    @Before
    public void setUp() {
        store = Robolectric.setupContentProvider(Store.class, "media");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs what HomeActivity posted during setup, so its card grid is laid out before card()
        // searches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        store.db.close();
    }

    /**
     * Makes a real file of the given byte size under the temp folder and inserts its media row.
     * bucket_id is taken from the folder name's hash, so videos in the same folder share one album
     * id.
     */
    private File video(String folder, String name, long date, long size, long duration) throws Exception {
        File dir = new File(storage.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives a file of exactly size bytes without writing them; a size of 0
            // leaves the file empty.
            out.setLength(size);
        }
        ContentValues row = new ContentValues();
        row.put("bucket_id", String.valueOf(folder.hashCode()));
        row.put("_data", file.getPath());
        row.put("bucket_display_name", folder);
        row.put("date_modified", date);
        row.put("_size", size);
        row.put("duration", duration);
        // Goes through the app's resolver, so the row lands in the Store registered in setUp.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /**
     * Inserts four rows, but the tests expect three in the picker, with the zero-byte Trash file
     * left out. By date_modified the expected order is a.mp4 (300), c.mp4 (200), b.mp4 (100), so
     * the returned a.mp4 is grid child 0. Durations are in ms: 65000 shows as 01:05 and 3725000 as
     * 1:02:05. Sizes are in bytes: 5242880 shows as 5.0 MB, 2048000 as 2.0 MB and 1500 as 1 KB.
     */
    private File threeVideos() throws Exception {
        video("Camera", "b.mp4", 100, 1500, 3725000);
        video("Download", "c.mp4", 200, 2048000, 9000);
        video("Trash", "empty.mp4", 400, 0, 1000);
        return video("Camera", "a.mp4", 300, 5242880, 65000);
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper after each sleep so
     * that posted load results get delivered. It returns quietly on timeout, and the caller's next
     * assertion then reports the failure.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps a Home card and returns the picker it starts. */
    private ShadowActivity.IntentForResult card(String title) {
        RecyclerView grid = home.getGridView();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.txtText);
            if (text != null && text.getText().toString().equals(title)) {
                // Clicks the card's pView rather than the row itself. If no title matches, nothing
                // is clicked and the result below is null.
                grid.getChildAt(i).findViewById(R.id.pView).performClick();
            }
        }
        // Pops the oldest intent started for result; each call consumes one, so every card in the
        // loop test gets its own.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private static SelectMediaActivity open(ShadowActivity.IntentForResult started, int rows) throws InterruptedException {
        // Builds the picker from the intent Home started, as the system would.
        SelectMediaActivity picker = Robolectric.buildActivity(SelectMediaActivity.class, started.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // With rows == 0, an empty grid is already true before the load has run, so the wait also
        // needs rlNoVideos to be visible.
        until(() -> grid.getChildCount() == rows && (rows > 0 || picker.findViewById(R.id.rlNoVideos).getVisibility() == View.VISIBLE));
        return picker;
    }

    private static List<String> texts(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Per child, the texts of the given ids are joined with single spaces; duration then
            // size gives, for example, "01:05 5.0 MB".
            for (int id : ids) row.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append(' ');
            texts.add(row.toString().trim());
        }
        return texts;
    }

    @Test
    public void compressCardShowsTheVideosByFolder() throws Exception {
        threeVideos();
        ShadowActivity.IntentForResult started = card("Compress");
        // The Compress card starts the picker for a result with request code 101.
        assertEquals(101, started.requestCode);
        SelectMediaActivity picker = open(started, 3);
        assertEquals("Select Video", ((TextView) picker.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView albums = picker.findViewById(R.id.recyclerViewAlbum);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // Albums and their counts: All 3; Camera 2 (a.mp4 and b.mp4); Download 1 (c.mp4). Trash's
        // only file is empty, so no Trash album appears.
        assertEquals(Arrays.asList("All 3", "Camera 2", "Download 1"), texts(albums, R.id.tv_name, R.id.tv_count));
        assertEquals(Arrays.asList("01:05 5.0 MB", "00:09 2.0 MB", "1:02:05 1 KB"), texts(grid, R.id.ivVideoDur, R.id.ivVideoSize));

        // Album child 2 is Download, going by the order asserted above.
        albums.getChildAt(2).performClick();
        until(() -> grid.getChildCount() == 1);
        assertEquals(Arrays.asList("00:09 2.0 MB"), texts(grid, R.id.ivVideoDur, R.id.ivVideoSize));
        assertEquals("Download", ((TextView) picker.findViewById(R.id.tvPhotoBuckname)).getText().toString());
        assertEquals("(1)", ((TextView) picker.findViewById(R.id.tvPhotoBuckCount)).getText().toString());
    }

    @Test
    public void tappingAVideoOpensTheOperationsEditor() throws Exception {
        File newest = threeVideos();
        // Card i is expected to send OperationType.values()[i + 1], so this list must follow the
        // enum's order from its second constant.
        String[] cards = {"Compress", "Extract Music", "Add Watermark", "Change Music", "Cut Video", "Concat Video", "Video Rotate", "Video Speed"};
        Class<?>[] editors = {CompressActivity.class, CompressActivity.class, WaterMarkActivity.class, ChangeMusicActivity.class,
                CutVideoActivity.class, ConcatVideoActivity.class, RotateVideoActivity.class, SpeedVideoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            // Each pass starts a new picker from Home and taps grid child 0, the newest video,
            // a.mp4.
            SelectMediaActivity picker = open(card(cards[i]), 3);
            ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
            ShadowActivity.IntentForResult editor = shadowOf(picker).getNextStartedActivityForResult();
            assertEquals(cards[i], editors[i].getName(), editor.intent.getComponent().getClassName());
            assertEquals(newest.getPath(), ((Media) editor.intent.getParcelableExtra("data")).path);
            assertEquals(OperationType.values()[i + 1], editor.intent.getSerializableExtra("ot"));
            // Compress and Extract Music both open CompressActivity; only the extractMusic flag
            // tells them apart.
            assertEquals(cards[i].equals("Extract Music"), editor.intent.getBooleanExtra("extractMusic", false));
        }
    }

    @Test
    public void returnResultHandsTheVideoBack() throws Exception {
        File newest = threeVideos();
        // Starts the picker directly rather than through a card; with these arguments, a tap is
        // expected to hand the video back as the activity result.
        SelectMediaActivity.Companion.start(home, 2, 101, OperationType.CONCATE_VIDEO, true);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        SelectMediaActivity picker = open(started, 3);
        ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(newest.getPath(), ((Media) shadowOf(picker).getResultIntent().getParcelableExtra("data")).path);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void noRowsShowTheEmptyView() throws Exception {
        // No rows are inserted, so the load yields nothing.
        SelectMediaActivity picker = open(card("Compress"), 0);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rlNoVideos).getVisibility());
        assertEquals("(0)", ((TextView) picker.findViewById(R.id.tvPhotoBuckCount)).getText().toString());
    }

    @Test
    public void aRetryAfterAnEmptyLoadListsTheNewFolders() throws Exception {
        SelectMediaActivity picker = open(card("Compress"), 0);
        threeVideos();
        // Rows added after the empty load show up only once this tap on the empty view starts
        // another load.
        picker.findViewById(R.id.rlNoVideos).performClick();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        until(() -> grid.getChildCount() == 3);
        assertEquals(Arrays.asList("All 3", "Camera 2", "Download 1"),
                texts(picker.findViewById(R.id.recyclerViewAlbum), R.id.tv_name, R.id.tv_count));
    }

    /** Holds the tasks handed to AsyncTask from now on (they run one after another) until the latch is opened. */
    private static CountDownLatch holdBackground() {
        CountDownLatch gate = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, so while this task blocks on the latch,
        // every task queued after it waits too.
        AsyncTask.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                // Wraps the interrupt because a Runnable cannot throw a checked exception.
                throw new IllegalStateException(e);
            }
        });
        return gate;
    }

    /** Waits until the tasks handed to AsyncTask so far have run. */
    private static void backgroundDone() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A marker queued last on the serial executor; when it runs, everything queued before it
        // has finished. The main looper is not idled here, so results those tasks posted stay
        // pending.
        AsyncTask.execute(done::countDown);
        done.await();
    }

    /** Opens the Compress card's picker over three videos. */
    private ActivityController<SelectMediaActivity> compressPicker() throws Exception {
        threeVideos();
        // setup() runs create, start and resume, so any loads the picker queues wait behind a gate
        // that is already held.
        return Robolectric.buildActivity(SelectMediaActivity.class, card("Compress").intent).setup();
    }

    @Test
    public void leavingWhileTheFoldersLoadDoesNotCrash() throws Exception {
        // The gate is taken before the picker exists, so the picker's folder load queues behind
        // it.
        CountDownLatch load = holdBackground();
        ActivityController<SelectMediaActivity> controller = compressPicker();
        load.countDown();
        // The load has run, but its result is still waiting on the main looper.
        backgroundDone();
        controller.get().finish();
        // The picker is finished and destroyed before the looper idles, so the idle below delivers
        // the load result to a destroyed picker; the test passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningWhileTheVideosLoadDoesNotCrash() throws Exception {
        CountDownLatch load = holdBackground();
        ActivityController<SelectMediaActivity> controller = compressPicker();
        // Queued after the picker's first load, so anything queued once that load reports waits
        // behind this second gate.
        CountDownLatch videos = holdBackground();
        load.countDown();
        TextView count = controller.get().findViewById(R.id.tvPhotoBuckCount);
        // The All count showing (3) means the folder load has reported on the main thread.
        until(() -> count.getText().toString().equals("(3)"));
        videos.countDown();
        backgroundDone();
        // Recreated while the later load's result is still posted; the idle below delivers it to
        // the old instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDragOnPagesThatTakeNoTouchKeepsThePage() {
        // The pages are plain, non-clickable Views, so no child takes the touches and the pager
        // alone sees the drag.
        ExtViewPagerNoScroll pager = new ExtViewPagerNoScroll(home, null);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() {
                return 2;
            }

            @Override public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        // Attached at a fixed 360 x 600 px, then measured and laid out at once rather than waiting
        // for a layout pass.
        home.addContentView(pager, new ViewGroup.LayoutParams(360, 600));
        layout(pager, 360, 600);
        for (int i = 0; i <= 10; i++) {
            // Eleven events over 100 ms: a down at x = 340, nine moves 30 px apart, and an up at x
            // = 40. That is a 300 px leftward drag, most of the 360 px page width.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 340 - i * 30, 300, 0));
        }
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Measures with EXACTLY specs and places the view at the origin, giving it a real size without
     * a pass from the window.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** A horizontal row of 100 px wide items in a 250 px wide list. */
    private RecyclerView row(int items) {
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LooperLayoutManager() {
        });
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(parent.getContext());
                // Every item is 100 x 50 px, so before any scroll, item n spans n*100 to
                // n*100+100.
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override public int getItemCount() {
                return items;
            }
        });
        // 250 px wide, so two and a half items fit.
        layout(list, 250, 50);
        return list;
    }

    @Test
    public void aRowStopsAtItsEnds() {
        RecyclerView list = row(3);
        // Three items make 300 px of content in a 250 px row, so only 50 of the 100 px can scroll.
        // The last item's right edge then sits at the row's right edge, 250.
        list.scrollBy(100, 0);
        assertEquals(250, list.getChildAt(list.getChildCount() - 1).getRight());
        // Scrolling back 100 px stops at the start, with item 0 at left 0, rather than going past
        // it.
        list.scrollBy(-100, 0);
        assertEquals(0, list.getChildAt(0).getLeft());
    }

    @Test
    public void aRowKeepsItsPlaceWhenItsDataChanges() {
        RecyclerView list = row(10);
        // Three 50 px scrolls move the row 150 px, so item 1, which first spanned 100 to 200, now
        // spans -50 to 50.
        for (int i = 0; i < 3; i++) list.scrollBy(50, 0);
        list.getAdapter().notifyDataSetChanged();
        // Relays out after the data change; the assertions below require the 150 px offset to
        // survive rather than reset to item 0.
        layout(list, 250, 50);
        assertEquals(1, list.getChildAdapterPosition(list.getChildAt(0)));
        assertEquals(-50, list.getChildAt(0).getLeft());
    }
}
