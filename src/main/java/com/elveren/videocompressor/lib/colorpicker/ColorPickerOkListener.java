/*
 * Reads the colour from the builder's picker view at the moment OK is pressed, so the last tap
 * before then wins, and passes it to the ColorPickedListener.
 */
package com.elveren.videocompressor.lib.colorpicker;

import android.content.DialogInterface;

/** The OK button: passes the picker's colour on. */
public class ColorPickerOkListener implements DialogInterface.OnClickListener {
    private final ColorPickerDialogBuilder builder;
    private final ColorPickedListener listener;

    public ColorPickerOkListener(ColorPickerDialogBuilder builder, ColorPickedListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorPicked(builder.pickerView.getSelectedColor());
    }
}
