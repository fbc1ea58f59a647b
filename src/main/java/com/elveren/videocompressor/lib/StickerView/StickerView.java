/*
 * Holds one bitmap placed by stickerMatrix, which maps bitmap pixels to view pixels; drawing, hit
 * tests and handle positions all map the bitmap's corners through it. onTouchEvent picks a mode on
 * the down event, then changes the matrix or the flip state on move and up. It reports removal,
 * selection, raising and double-tap editing to the listener, which must be set before the first
 * touch. place sizes the first bitmap once the view has a width.
 */
package com.elveren.videocompressor.lib.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One movable sticker drawn through stickerMatrix. In edit mode a frame shows with handles: top-left
 * removes, top-right flips, bottom-right scales and rotates. Drag moves, a double tap edits.
 */
public class StickerView extends View {
    /**
     * Gesture modes chosen on the down event; 0 means no gesture in progress.
     */
    private static final int DRAG = 1, SCALE = 2, DELETE = 3, FLIP = 4;
    /**
     * Each mark is line segments in groups of x1, y1, x2, y2, scaled by half the handle radius
     * about the handle's centre.
     */
    private static final float[] DELETE_MARK = {-1, -1, 1, 1, -1, 1, 1, -1};
    private static final float[] FLIP_MARK = {-1, 0, 1, 0, -1, 0, -0.4f, -0.6f, 1, 0, 0.4f, 0.6f};
    private static final float[] SCALE_MARK = {-1, 1, 1, -1, 1, -1, 0, -1, 1, -1, 1, 0};
    /**
     * Incremented for each new view, so ids start at 1 and differ within the process.
     */
    private static long nextId;

    public interface OperationListener {
        void onEdit(StickerView view);

        void onRemove();

        void onSelect(StickerView view);

        void onMoveToTop(StickerView view);
    }

    public final Matrix stickerMatrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final long stickerId = ++nextId;
    public boolean isFlipped;
    /**
     * Percent opacity as set through setBitmapAlpha; 100 matches the paint's default full alpha.
     */
    public int stickerAlpha = 100;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handle;
    private final int touchSlop;
    private Bitmap bitmap;
    private OperationListener listener;
    private boolean inEdit, placed, moved;
    private int mode;
    private float downX, downY, lastX, lastY;
    private long lastTap;

    public StickerView(Context context) {
        super(context);
        // A handle radius of 12 dp; a touch within two radii of a handle's centre hits it.
        handle = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStrokeWidth(handle / 6);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A replaced bitmap keeps the matrix and the sticker's centre. */
    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap != null) {
            // preTranslate shifts in the bitmap's own coordinates, so the offset rotates and
            // scales with the sticker. Replacing a 200×100 bitmap with a 100×100 one shifts by
            // (50, 0), which puts the new centre (50, 50) where the old centre (100, 50) was.
            stickerMatrix.preTranslate((this.bitmap.getWidth() - bitmap.getWidth()) / 2f,
                    (this.bitmap.getHeight() - bitmap.getHeight()) / 2f);
        }
        this.bitmap = bitmap;
        // place does nothing after the first placement, so only the first bitmap gets the default
        // size.
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** alpha from 0 to 100. */
    public void setBitmapAlpha(int alpha) {
        stickerAlpha = alpha;
        paint.setAlpha(alpha * 255 / 100);
        invalidate();
    }

    /** The width that sticker sizes are measured against: this view's, which covers the video. */
    public float getBaseWidth() {
        return getWidth();
    }

    public void getCenterPoint(PointF point) {
        float[] p = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        stickerMatrix.mapPoints(p);
        point.set(p[0], p[1]);
    }

    /** The first bitmap starts centred, half as wide as the view. */
    private void place() {
        // Runs once, when both a bitmap and a laid-out width exist, whichever comes last.
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // A 1000 px wide view and a 250 px bitmap give scale 2, so the bitmap is drawn 500 px wide
        // starting at x 250.
        float scale = getWidth() * 0.5f / bitmap.getWidth();
        stickerMatrix.setScale(scale, scale);
        stickerMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Covers a bitmap that was set before layout.
        place();
    }

    private float[] corners() {
        // Corners go top-left, top-right, bottom-right, bottom-left, so the pairs at 0, 2 and 4
        // are the delete, flip and scale handles.
        float[] c = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        stickerMatrix.mapPoints(c);
        return c;
    }

    private boolean near(float[] c, int i, float x, float y) {
        return Math.hypot(c[i] - x, c[i + 1] - y) <= handle * 2;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back through the inverse turns the rotated, scaled rectangle into a
        // plain one in bitmap pixels.
        stickerMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(stickerMatrix);
        if (isFlipped) {
            // The mirror is applied after the matrix, about the bitmap's vertical centre line, so
            // the image flips in place while the frame and handles keep their corners.
            canvas.scale(-1, 1, bitmap.getWidth() / 2f, 0);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        framePaint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // The modulo joins the last corner back to the first to close the frame.
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
        }
        drawHandle(canvas, c[0], c[1], Color.RED, DELETE_MARK);
        drawHandle(canvas, c[2], c[3], Color.BLUE, FLIP_MARK);
        drawHandle(canvas, c[4], c[5], Color.rgb(0, 150, 0), SCALE_MARK);
    }

    private void drawHandle(Canvas canvas, float x, float y, int color, float[] mark) {
        framePaint.setColor(color);
        // framePaint fills the circle here; the white mark lines are then drawn over it.
        canvas.drawCircle(x, y, handle, framePaint);
        framePaint.setColor(Color.WHITE);
        float r = handle / 2;
        for (int i = 0; i < mark.length; i += 4) {
            canvas.drawLine(x + mark[i] * r, y + mark[i + 1] * r, x + mark[i + 2] * r, y + mark[i + 3] * r, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles take priority over the body and count only in edit mode; a touch outside
                // everything returns false, so views beneath get it.
                if (inEdit && near(c, 0, x, y)) {
                    mode = DELETE;
                } else if (inEdit && near(c, 2, x, y)) {
                    mode = FLIP;
                } else if (inEdit && near(c, 4, x, y)) {
                    mode = SCALE;
                } else if (contains(x, y)) {
                    mode = DRAG;
                } else {
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                bringToFront();
                // Raises the sticker on every press; onSelect comes only when it is not already
                // being edited.
                listener.onMoveToTop(this);
                if (!inEdit) {
                    listener.onSelect(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // lastX and lastY advance with each event, so each move adds only the change
                    // since the previous one.
                    stickerMatrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    PointF center = new PointF();
                    getCenterPoint(center);
                    // Scale is the ratio of the finger's new to old distance from the centre, and
                    // rotation is the change in its angle, both about the centre so the centre
                    // stays put. Going from 100 px to 150 px away scales by 1.5.
                    float scale = (float) (Math.hypot(x - center.x, y - center.y) / Math.hypot(lastX - center.x, lastY - center.y));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x) - Math.atan2(lastY - center.y, lastX - center.x));
                    stickerMatrix.postScale(scale, scale, center.x, center.y);
                    stickerMatrix.postRotate(degrees, center.x, center.y);
                }
                // Once the finger strays past the touch slop from the down point, the gesture
                // stays marked as moved.
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                c = corners();
                // Delete and flip act only if the finger is released still on the same handle, so
                // sliding off cancels them.
                if (mode == DELETE && near(c, 0, x, y)) {
                    listener.onRemove();
                } else if (mode == FLIP && near(c, 2, x, y)) {
                    isFlipped = !isFlipped;
                    invalidate();
                } else if (mode == DRAG && !moved) {
                    // A drag that never moved is a tap; two taps within the double-tap timeout
                    // call onEdit, and clearing lastTap makes a third tap start a new pair.
                    if (event.getEventTime() - lastTap < ViewConfiguration.getDoubleTapTimeout()) {
                        lastTap = 0;
                        listener.onEdit(this);
                    } else {
                        lastTap = event.getEventTime();
                    }
                }
                mode = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                return true;
        }
        // Other actions, such as extra pointers, are claimed only while a gesture is in progress.
        return mode != 0;
    }
}
