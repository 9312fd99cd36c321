/*
 * Nests a listener that receives each new PlaybackParams value.
 */
package media

interface PlayerEvents {
    interface Listener {
        fun onParametersChanged(params: PlaybackParams)
    }
}
