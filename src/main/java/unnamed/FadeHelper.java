/*
 * Fades new text in by scaling the paint's alpha with progress. At 0.5, an opaque colour's alpha
 * of 255 is drawn as 127.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;

import com.elveren.videocompressor.lib.htv.base.HTextHelper;

/** The new text fades in as progress goes from 0 to 1. */
public class FadeHelper extends HTextHelper {

    @Override
    protected void drawText(Canvas canvas, Layout layout, TextPaint paint) {
        // This relies on draw having just reset the colour, so the scaling starts from the text
        // colour's own alpha and not from the previous frame's.
        paint.setAlpha((int) (paint.getAlpha() * progress));
        layout.draw(canvas);
    }
}
