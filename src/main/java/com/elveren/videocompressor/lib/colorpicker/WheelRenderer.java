/*
 * Paints a colour wheel as rings of dots centred on the view. Ring 0 sits on the centre and each
 * further ring lies one step farther out. The ring count, step, centre and each dot's colour all
 * come from the ColorPickerView passed to draw.
 */
package com.elveren.videocompressor.lib.colorpicker;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws the picker's dots: CIRCLE all alike, FLOWER growing toward the rim. */
public class WheelRenderer {
    private final ColorPickerView.WheelType type;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelRenderer(ColorPickerView.WheelType type) {
        this.type = type;
    }

    public void draw(Canvas canvas, ColorPickerView view) {
        int density = view.getDensity();
        float step = view.step();
        for (int ring = 0; ring < density; ring++) {
            // FLOWER dot radius grows linearly from 0.3 step on ring 0 to 0.55 step on the outer
            // ring, so with density 5, ring 2 gets 0.3 + 0.25 * 2 / 4 = 0.425 step. CIRCLE uses
            // 0.45 step on every ring.
            float size = type == ColorPickerView.WheelType.FLOWER ? step * (0.3f + 0.25f * ring / (density - 1)) : step * 0.45f;
            for (int dot = 0; dot < ColorPickerView.dots(ring); dot++) {
                // Dots are spaced evenly around their ring: on a ring of 6 dots, dot 1 sits at 60
                // degrees.
                double angle = 2 * Math.PI * dot / ColorPickerView.dots(ring);
                paint.setColor(ColorPickerView.color(ring, dot, density));
                canvas.drawCircle(view.centerX() + ring * step * (float) Math.cos(angle),
                        view.centerY() + ring * step * (float) Math.sin(angle), size, paint);
            }
        }
    }
}
