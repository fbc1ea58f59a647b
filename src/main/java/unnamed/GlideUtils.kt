/*
 * Kotlin extensions, reachable from Java as static methods of GlideUtils that take the receiver as
 * their first argument. One starts a Glide load with placeholder and error drawables, and the
 * other applies centre-crop.
 */
@file:JvmName("GlideUtils")

package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

fun RequestManager.loadWithPlaceholder(url: String?, placeholder: Int, error: Int): RequestBuilder<Drawable> =
    load(url).placeholder(placeholder).error(error)

fun RequestBuilder<Drawable>.applyDefaults(): RequestBuilder<Drawable> = centerCrop()
