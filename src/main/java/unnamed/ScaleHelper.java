/*
 * Pops characters in from left to right: each is scaled about its own baseline point by the shared
 * progress value.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;

import com.elveren.videocompressor.lib.htv.base.HTextHelper;

/** Each character grows from nothing, one after another, as progress goes from 0 to 1. */
public class ScaleHelper extends HTextHelper {

    @Override
    protected void drawText(Canvas canvas, Layout layout, TextPaint paint) {
        CharSequence text = layout.getText();
        int n = text.length();
        for (int i = 0; i < n; i++) {
            // Start points spread evenly over the first half of progress; with 5 characters they
            // are 0, 0.125, 0.25, 0.375 and 0.5.
            float start = n > 1 ? i * 0.5f / (n - 1) : 0f;
            // Each character grows over half the progress span, clamped to 0..1. A character
            // starting at 0.25 is half size at 0.5 and full size at 0.75.
            float scale = Math.min(1f, Math.max(0f, (progress - start) * 2f));
            char c = text.charAt(i);
            // Newlines are never drawn as glyphs.
            if (scale == 0f || c == '\n') {
                continue;
            }
            String s = String.valueOf(c);
            float x = layout.getPrimaryHorizontal(i);
            float y = layout.getLineBaseline(layout.getLineForOffset(i));
            canvas.save();
            // The pivot is the glyph's horizontal centre on the baseline; save/restore keeps the
            // scale to this one character.
            canvas.scale(scale, scale, x + paint.measureText(s) / 2f, y);
            canvas.drawText(s, x, y, paint);
            canvas.restore();
        }
    }
}
