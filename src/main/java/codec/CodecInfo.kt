package codec

import media.TrackFormat

/** A decoder: the MIME type it decodes and the largest video size it declares. */
class CodecInfo(val mimeType: String, val maxWidth: Int, val maxHeight: Int) {

    /** Whether the format's size fits; [tolerant] also accepts it rotated (a portrait video). */
    fun isFormatSupported(format: TrackFormat, tolerant: Boolean): Boolean =
        format.width <= maxWidth && format.height <= maxHeight ||
            tolerant && format.height <= maxWidth && format.width <= maxHeight
}
