/*
 * Lets a picker page report the tapped Media to its host, together with the multiple flag.
 */
package com.elveren.videocompressor.select

import com.elveren.videocompressor.lib.imagepicker.model.Media

/** The picker's host learns which media was tapped. */
interface MediaSelectCallback {
    fun onMediaSelected(media: Media, multiple: Boolean)
}
