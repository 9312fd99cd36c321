/*
 * Nests one callback applied to an untyped listener.
 */
package playback

interface PlaybackQueue {

    /** Tells one listener about a change of the queue's playback. */
    interface Callback {
        fun invoke(listener: Any?)
    }
}
