/*
 * Nests a listener told of each media.PlayerUpdate.
 */
package player

interface PlayerEvents {
    interface Listener {
        fun onUpdate(update: media.PlayerUpdate)
    }
}
