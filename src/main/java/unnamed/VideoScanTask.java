/*
 * Fills the caller's videoPaths and medias lists from the output folder, then posts a grid row for
 * every Media to the UI thread. The lists and the retriever belong to the caller; this task only
 * appends to them and reuses the one retriever for every file. Only the adapter update is tied to
 * a thread, through runOnUiThread.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.elveren.videocompressor.activity.MyVideoActivity;
import com.elveren.videocompressor.lib.imagepicker.model.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the videos and music in the app's output folder, newest first, with their durations and
 * sizes, and hands them to the screen's grid on the main thread.
 */
public final class VideoScanTask implements Runnable {
    private final MyVideoActivity activity;
    private final ArrayList<String> videoPaths;
    private final MediaMetadataRetriever retriever;
    private final ArrayList<Media> medias;

    public VideoScanTask(MyVideoActivity activity, ArrayList<String> videoPaths, MediaMetadataRetriever retriever, ArrayList<Media> medias) {
        this.activity = activity;
        this.videoPaths = videoPaths;
        this.retriever = retriever;
        this.medias = medias;
    }

    @Override
    public void run() {
        File[] files = activity.getStorageDir().listFiles();
        // listFiles gives null when the folder is missing or unreadable; the grid is then left
        // unchanged.
        if (files == null) {
            return;
        }
        // Comparing b before a sorts by last-modified time in descending order.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            String path = file.getAbsolutePath();
            // The check is case-sensitive, so a name ending in .MP4 is skipped.
            if (!path.endsWith(".mp4") && !path.endsWith(".mp3")) {
                continue;
            }
            long duration = 0;
            try {
                retriever.setDataSource(path);
                // extractMetadata may return null, which parseLong rejects with
                // NumberFormatException; that and any failure of setDataSource are
                // RuntimeExceptions and are caught below.
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
                // An unreadable file is listed without a duration.
            }
            videoPaths.add(path);
            medias.add(new Media("", "", path, Uri.fromFile(file), file.lastModified(), file.length(), duration));
        }
        // Rows are built from all of medias, including any entries it held before this run.
        final ArrayList<MediaItem> items = new ArrayList<>();
        for (Media media : medias) {
            items.add(new MediaItem(11, 1, media));
        }
        activity.runOnUiThread(() -> {
            // The adapter may be null when this runs; the update is then skipped.
            if (activity.adapter != null) {
                activity.adapter.setItems(items);
            }
        });
    }
}
