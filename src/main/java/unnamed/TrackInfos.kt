/*
 * Describes a transcode job. SourceInfo lists the source's tracks by extractor index, and the
 * video and audio kinds carry format values. TargetInfo lists OutputTracks; each one points at a
 * source index and says whether the track is kept and whether it is re-encoded. The copy
 * constructors copy field by field, so an output format can be edited without touching the
 * source's. Every number stays 0 until set.
 */
package unnamed

import android.net.Uri
import java.io.File

/** A track of the source, by its index in the extractor. */
open class TrackInfo(val index: Int, val mimeType: String) {
    /**
     * This copies only the index and the mime type; a subclass passed here loses its format
     * fields.
     */
    constructor(other: TrackInfo) : this(other.index, other.mimeType)
}

class VideoTrackInfo(index: Int, mimeType: String) : TrackInfo(index, mimeType) {
    var width = 0
    var height = 0
    var bitrate = 0
    var frameRate = 0
    var keyFrameInterval = 0
    var rotation = 0
    var duration = 0L

    constructor(other: VideoTrackInfo) : this(other.index, other.mimeType) {
        width = other.width
        height = other.height
        bitrate = other.bitrate
        frameRate = other.frameRate
        keyFrameInterval = other.keyFrameInterval
        rotation = other.rotation
        duration = other.duration
    }
}

class AudioTrackInfo(index: Int, mimeType: String) : TrackInfo(index, mimeType) {
    var channelCount = 0
    var samplingRate = 0
    var bitrate = 0
    var duration = 0L

    constructor(other: AudioTrackInfo) : this(other.index, other.mimeType) {
        channelCount = other.channelCount
        samplingRate = other.samplingRate
        bitrate = other.bitrate
        duration = other.duration
    }
}

class GenericTrackInfo(index: Int, mimeType: String) : TrackInfo(index, mimeType)

/** The source file and its tracks. */
class SourceInfo {
    var uri: Uri = Uri.EMPTY
    var size = 0L
    var tracks: MutableList<TrackInfo> = ArrayList()
}

/** What goes into the output for one source track. */
open class OutputTrack(val sourceTrack: Int, var shouldInclude: Boolean, var shouldTranscode: Boolean, val format: TrackInfo?)

class OutputVideoTrack(sourceTrack: Int, shouldInclude: Boolean, shouldTranscode: Boolean, format: VideoTrackInfo) :
    OutputTrack(sourceTrack, shouldInclude, shouldTranscode, format)

class OutputAudioTrack(sourceTrack: Int, shouldInclude: Boolean, shouldTranscode: Boolean, format: AudioTrackInfo) :
    OutputTrack(sourceTrack, shouldInclude, shouldTranscode, format)

/** The output file and its tracks. */
class TargetInfo {
    /**
     * Reading targetFile before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var targetFile: File
    var tracks: MutableList<OutputTrack> = ArrayList()

    /**
     * Counts tracks marked for inclusion, whether or not they are re-encoded. For example, an
     * included transcoded video plus an excluded audio track gives 1.
     */
    fun includedTrackCount() = tracks.count { it.shouldInclude }
}
