/*
 * An immutable holder of one PlaybackParams value.
 */
package playback

class PlaybackSnapshot(val parameters: media.PlaybackParams)
