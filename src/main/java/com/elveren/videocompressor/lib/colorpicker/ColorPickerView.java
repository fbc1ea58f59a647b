/*
 * A replaceable WheelRenderer draws the dots from this view's radius, centre, step and density,
 * and onDraw then rings the selected dot. Ring and dot map to hue and saturation at full
 * brightness through color. A touch turns a position into a ring and dot and then a colour, and
 * onDraw runs that mapping backwards to place its mark.
 */
package com.elveren.videocompressor.lib.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of colour dots: ring 0 is white at the centre, hue goes around, saturation grows outward
 * over density rings. A tap picks the dot nearest the finger.
 */
public class ColorPickerView extends View {
    public enum WheelType {
        FLOWER, CIRCLE
    }

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelRenderer renderer = new WheelRenderer(WheelType.CIRCLE);
    /**
     * Ring count including the centre; color divides by density minus one, so density 10 gives
     * saturation in ninths.
     */
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    int getDensity() {
        return density;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    /** Dots on a ring: one at the centre, then six more per ring. */
    static int dots(int ring) {
        // Ring 3, for example, holds 18 dots.
        return ring == 0 ? 1 : ring * 6;
    }

    static int color(int ring, int dot, int density) {
        // Hue steps evenly around the ring and saturation grows from 0 at the centre to 1 on the
        // outer ring, so ring 0 is white.
        return Color.HSVToColor(new float[]{dot * 360f / dots(ring), ring / (density - 1f), 1f});
    }

    float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /** The ring spacing; the outer ring stays one dot inside the edge. */
    float step() {
        // A radius of 95 and density 10 give a step of 10: the outer ring sits at 90, and its
        // dots, drawn with radius step/2 = 5, reach 95.
        return radius() / (density - 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Always square, sized by the width.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas, this);
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        // Rounds to the nearest ring and dot, so a colour that is not on the wheel still marks the
        // closest dot.
        int ring = Math.round(hsv[1] * (density - 1));
        double angle = Math.toRadians(Math.round(hsv[0] * dots(ring) / 360f) * 360f / dots(ring));
        float r = ring * step();
        // Wheel colours all have full value and get a dark ring; only a dark initial colour gets a
        // white one.
        markPaint.setColor(hsv[2] > 0.5f ? Color.DKGRAY : Color.WHITE);
        canvas.drawCircle(centerX() + r * (float) Math.cos(angle), centerY() + r * (float) Math.sin(angle), step() / 2f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - centerX(), dy = event.getY() - centerY();
        // A tap beyond the wheel clamps to the outer ring.
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step()));
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        // atan2 gives -180 to 180 degrees, shifted here to 0 to 360; the modulo folds a round-up
        // to dots(ring) back to dot 0, so on ring 2's 12 dots, 350° rounds to 12 and becomes 0.
        int dot = (int) Math.round((angle < 0 ? angle + 360 : angle) * dots(ring) / 360) % dots(ring);
        // Every event, moves included, changes the selection.
        setSelectedColor(color(ring, dot, density));
        return true;
    }
}
