/*
 * Two WaterMarkActivity helpers. DialogCallback draws the sticker text on a bitmap sized to the
 * text plus padding, fills the background colour, and saves the bitmap as a PNG in the activity's
 * cache directory. It then hands a Media for that file to the callback given to its constructor.
 * Its (String, Int, Int) -> Unit shape lets it be passed on as a plain function, and
 * FadeInRunnable just calls initPlayer.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import com.elveren.videocompressor.activity.WaterMarkActivity
import com.elveren.videocompressor.lib.imagepicker.model.Media
import java.io.File
import java.io.FileOutputStream

/**
 * Turns the text sticker dialog's text and colours into a PNG in the app's cache and a Media for
 * it (the text, index = text colour, type = background colour, selected = a text sticker).
 */
class DialogCallback(
    private val activity: WaterMarkActivity,
    private val addStickerFromMedia: (Media) -> Unit
) : (String, Int, Int) -> Unit {
    override fun invoke(text: String, textColor: Int, backgroundColor: Int) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = 96f
        }
        val padding = 24
        // The width is the measured text plus 24 px on each side, and the height is ascent to
        // descent plus the same padding. A string 300 px wide at this 96 px size gives a bitmap
        // 348 px wide.
        val bitmap = Bitmap.createBitmap(paint.measureText(text).toInt() + 2 * padding,
            (paint.descent() - paint.ascent()).toInt() + 2 * padding, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background is drawn first so the text lands on top. A fully transparent colour
        // leaves the PNG transparent behind the text.
        canvas.drawColor(backgroundColor)
        // ascent is negative, so a baseline at padding minus ascent puts the top of the tallest
        // glyphs at the top padding.
        canvas.drawText(text, padding.toFloat(), padding - paint.ascent(), paint)
        // The timestamp in the name gives stickers made at different times separate files.
        val file = File(activity.cacheDir, "text_${System.currentTimeMillis()}.png")
        // use closes the stream even if compress throws. PNG is lossless, so the quality value of
        // 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The file's time and length are read after the stream has closed, so they describe the
        // finished PNG.
        val media = Media("", "", file.absolutePath, Uri.fromFile(file), file.lastModified(), file.length(), 0)
        media.text = text
        media.displayName = text
        media.index = textColor
        media.type = backgroundColor
        media.selected = true
        addStickerFromMedia(media)
    }
}

/** Starts the watermark screen's player once its thumbnail has shown. */
class FadeInRunnable(private val activity: WaterMarkActivity) : Runnable {
    override fun run() = activity.initPlayer()
}
