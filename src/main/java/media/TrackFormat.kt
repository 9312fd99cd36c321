package media

/** A track's format: its MIME type, codecs string (as in an HLS or DASH manifest) and video size. */
class TrackFormat(val sampleMimeType: String?, val codecs: String?, val width: Int, val height: Int)
