/*
 * Base screen built around one frame layout: subclasses fetch the frame lazily and can run the
 * inherited Back behaviour even when they override onBackPressed.
 */
package com.elveren.videocompressor.activity.base

import android.os.Bundle
import android.widget.FrameLayout
import com.elveren.videocompressor.R

/** A screen whose content is added in code to one full-size frame. */
open class DBaseActivity : BaseActivity() {

    @JvmField
    val contentFrame: Lazy<FrameLayout> = lazy { findViewById<FrameLayout>(R.id.frameLayout) }

    /** Leaves the screen the way Back would without an override. */
    @JvmField
    val exitAction = ExitAction()

    inner class ExitAction {
        // Reaches BaseActivity's onBackPressed, bypassing any override in subclasses.
        fun perform() = super@DBaseActivity.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_frame)
    }
}
