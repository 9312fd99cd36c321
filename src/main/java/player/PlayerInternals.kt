/*
 * Nests one callback applied to an untyped listener.
 */
package player

interface PlayerInternals {

    /** Tells one listener about a change of the player. */
    interface UpdateListener {
        fun invoke(listener: Any?)
    }
}
