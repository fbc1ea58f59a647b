/*
 * Adapts a Kotlin (Int) -> Unit function for Java callers; onColorPicked boxes the int and drops
 * the Unit result.
 */
package com.elveren.videocompressor.lib.colorpicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a picked colour to a Kotlin callback. */
public class ColorPickedListener {
    private final Function1<? super Integer, Unit> callback;

    public ColorPickedListener(Function1<? super Integer, Unit> callback) {
        this.callback = callback;
    }

    public void onColorPicked(int color) {
        callback.invoke(color);
    }
}
