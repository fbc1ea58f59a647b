/*
 * Media fixtures for tests. clip() encodes a real file with the ffmpeg command-line tool. media()
 * wraps a file as the picker hands it on. registerVideo() primes Robolectric's metadata retriever,
 * so code reading width, height, duration or bitrate gets the given values. A test names or makes
 * a file, wraps it, then registers what it expects.
 */
package com.elveren.videocompressor;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.elveren.videocompressor.lib.imagepicker.model.Media;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** Media for the tests: real clips made by ffmpeg, and metadata a device would report for them. */
public final class TestMedia {
    /**
     * Static helpers only.
     */
    private TestMedia() {
    }

    /** A clip of the given length made by ffmpeg (test pattern, with a sine track if asked). */
    public static File clip(String name, int seconds, boolean audio) throws Exception {
        // Each call gets a fresh temp folder, so equal names never collide; the folders are not
        // removed here.
        File file = new File(Files.createTempDirectory("clip").toFile(), name);
        String length = String.valueOf(seconds);
        // The lavfi inputs are synthetic: testsrc is a 320x240 pattern at 25 fps and sine is a
        // tone. -shortest ends the output with the shorter stream, -y overwrites, and -nostdin
        // stops ffmpeg reading the console.
        ProcessBuilder ffmpeg = audio
                ? new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + length,
                        "-f", "lavfi", "-i", "sine=duration=" + length, "-shortest", "-pix_fmt", "yuv420p", file.getPath())
                : new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + length,
                        "-pix_fmt", "yuv420p", file.getPath());
        // waitFor blocks until ffmpeg exits; start() throws IOException when ffmpeg is not on the
        // PATH.
        if (ffmpeg.redirectErrorStream(true).start().waitFor() != 0) {
            throw new IllegalStateException("ffmpeg could not make " + file);
        }
        return file;
    }

    /** A picked video as the picker hands it on: its path and a file Uri. */
    public static Media media(File file) {
        // Fixed bucket values and zero duration; lastModified and length are 0 for a file that
        // does not exist, as in the music test.
        return new Media("1", "Camera", file.getPath(), Uri.fromFile(file), file.lastModified(), file.length(), 0);
    }

    /** What a device reports for the video, under both its path and its Uri. */
    public static void registerVideo(Media media, int width, int height, long durationMs, int bitrate) {
        // Registered under both keys, because code may open the retriever by path or by Uri and
        // each data source is looked up separately.
        for (DataSource source : new DataSource[]{DataSource.toDataSource(media.path), DataSource.toDataSource(RuntimeEnvironment.getApplication(), media.uri)}) {
            // Values are stored as strings, as extractMetadata returns them, so width 1920 is kept
            // as "1920".
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(bitrate));
        }
    }
}
