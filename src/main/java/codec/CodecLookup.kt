/*
 * Declares a generic Scorer contract and maps a track to a fallback MIME type. For Dolby Vision
 * with codecs dvhe.05.06, substringBefore('.') yields dvhe, so the answer is video/hevc. A codecs
 * string with no dot is compared whole, and null codecs gives null.
 */
package codec

import media.TrackFormat

object CodecLookup {

    interface Scorer<T> {
        fun score(item: T): Int
    }

    /**
     * The other MIME type a decoder can take the same stream as: Dolby Vision as its base layer's
     * HEVC or AVC (by the codecs string's prefix), E-AC-3 JOC as plain E-AC-3; null when none.
     */
    fun alternativeMimeType(format: TrackFormat): String? = when (format.sampleMimeType) {
        "audio/eac3-joc" -> "audio/eac3"
        "video/dolby-vision" -> when (format.codecs?.substringBefore('.')) {
            "dvhe", "dvh1" -> "video/hevc"
            "dvav", "dva1" -> "video/avc"
            else -> null
        }
        else -> null
    }
}
