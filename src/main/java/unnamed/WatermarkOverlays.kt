/*
 * Turns a bitmap into a video overlay filter. The image is first redrawn at the requested alpha
 * into a new bitmap, and then the filter's transform sizes, places, turns and optionally mirrors
 * it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.linkedin.android.litr.filter.GlFilter
import com.linkedin.android.litr.filter.Transform
import com.linkedin.android.litr.filter.video.gl.BitmapOverlayFilter

object WatermarkOverlays {
    /**
     * An overlay of the bitmap at alpha (0..255): size and position are fractions of the frame,
     * degree turns it, flip 1 mirrors it.
     */
    @JvmStatic
    fun create(bitmap: Bitmap, size: PointF, position: PointF, degree: Float, flip: Int, alpha: Int): GlFilter {
        val faded = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        // This draws onto a new ARGB copy, so the caller's bitmap is untouched; an alpha of 128
        // draws the image at about half opacity.
        Canvas(faded).drawBitmap(bitmap, 0f, 0f, Paint().also { it.alpha = alpha })
        // Mirroring is a negative width: size (0.3, 0.2) becomes (-0.3, 0.2).
        return BitmapOverlayFilter(faded, Transform(if (flip == 1) PointF(-size.x, size.y) else size, position, degree))
    }
}
