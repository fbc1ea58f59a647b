package unnamed

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import com.linkedin.android.litr.filter.GlFilter
import com.linkedin.android.litr.filter.Transform
import com.linkedin.android.litr.filter.video.gl.BitmapOverlayFilter

object WatermarkOverlays {
    /**
     * An overlay of the image at uri: size and position are fractions of the frame, degree turns
     * it, flip 1 mirrors it.
     */
    @JvmStatic
    fun create(context: Context, uri: Uri, size: PointF, position: PointF, degree: Float, flip: Int): GlFilter =
        BitmapOverlayFilter(context, uri, Transform(if (flip == 1) PointF(-size.x, size.y) else size, position, degree))
}
