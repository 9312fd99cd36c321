/*
 * Keeps player settings in properties with private setters, so the set methods are their only
 * writers; state alone stays publicly writable. Each set method stores its value unchecked.
 */
package player

import media.PlaybackParams

/** A video's player: keeps the state, repeat mode, parameters and play flag it is given. */
class PlayerCore(var state: Int) {
    /**
     * Starts at 0 and takes any Int.
     */
    var repeat = 0
        private set
    /**
     * Null until setPlaybackParams is first called.
     */
    var parameters: PlaybackParams? = null
        private set
    var playWhenReady = false
        private set

    fun setRepeatMode(mode: Int) {
        repeat = mode
    }

    fun setPlaybackParams(params: PlaybackParams) {
        parameters = params
    }

    fun setPlaying(playing: Boolean) {
        playWhenReady = playing
    }

    /** The callbacks of one player, holding the [player] they report on. */
    class ComponentCallbacks(val player: PlayerCore)
}
