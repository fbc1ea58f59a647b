/*
 * Mutable holder for an index, an x/y pair, width, height, radius and a Canvas, all in public
 * fields with no checks.
 */
package unnamed;

import android.graphics.Canvas;

public class CanvasState {
    public int index;
    public float x;
    public float y;
    public float width;
    public float height;
    public float radius;
    public Canvas canvas;

    public CanvasState() {
    }

}
