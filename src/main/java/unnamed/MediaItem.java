/*
 * An immutable row: all fields are set once, and data is untyped, so each reader casts it
 * according to type, as MediaClickListener does.
 */
package unnamed;

/**
 * One row of MediaHomeAdapter. type picks the layout: 1 operation card, 2 native ad, 3 house ad,
 * 4 compress size, 8 image, 10 album, 11 video or audio.
 */
public final class MediaItem {
    public final int type;
    public final int spanSize;
    public final Object data;

    public MediaItem(int type, int spanSize, Object data) {
        this.type = type;
        this.spanSize = spanSize;
        this.data = data;
    }
}
