package com.pvc.model

/** A frame size in pixels. */
class VideoResolution(val width: Int, val height: Int)
