/*
 * An immutable holder of one playback speed, a Float.
 */
package media

class PlaybackParams(val speed: Float)
