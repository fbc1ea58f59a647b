/*
 * Holds a sticker's state as unchecked public fields with no behaviour; Serializable lets it be
 * written with Java serialization.
 */
package com.elveren.videocompressor.lib.StickerView;

import java.io.Serializable;

/**
 * A sticker's export: rotation in degrees, width and centre as fractions of the view, flipType 1
 * flipped and 2 not, paint alpha 0 to 255.
 */
public class StickerPropertyModel implements Serializable {
    public float degree;
    public float scaling;
    public float xLocation;
    public float yLocation;
    public long stickerId;
    public int flipType;
    public int alpha;
}
