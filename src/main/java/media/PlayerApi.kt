/*
 * Nests a listener told of each new integer player state.
 */
package media

interface PlayerApi {
    interface Listener {
        fun onStateChanged(state: Int)
    }
}
