/*
 * Callers set the title and buttons on dialogBuilder and may fill initialColors[0], then call
 * build, which selects that colour and puts the picker view into the dialog.
 */
package com.elveren.videocompressor.lib.colorpicker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** An alert dialog holding a ColorPickerView; initialColors[0], when set, is selected first. */
public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final ColorPickerView pickerView;
    public final Integer[] initialColors = new Integer[1];

    public ColorPickerDialogBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
        // 16 dp of padding on every side, scaled to the screen's density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        pickerView.setPadding(padding, padding, padding, padding);
    }

    public AlertDialog build() {
        // Left null, the view keeps its white default.
        if (initialColors[0] != null) {
            pickerView.setSelectedColor(initialColors[0]);
        }
        dialogBuilder.setView(pickerView);
        return dialogBuilder.create();
    }
}
