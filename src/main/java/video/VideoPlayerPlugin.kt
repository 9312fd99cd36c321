/*
 * playerFor looks a player up by texture id and throws IllegalStateException naming the id when
 * none matches. A null id never matches, because the map's keys are non-null. Callback and
 * Listener are two forms of channel handler that differ only in their reply types.
 */
package video

/** Keeps the created videos by texture id; the host plugin puts each one in [players] when it creates it. */
class VideoPlayerPlugin : VideoMessages.PlayerApi {
    val players = HashMap<Long, VideoPlayer>()

    fun playerFor(textureId: Long?): VideoPlayer =
        players[textureId] ?: throw IllegalStateException("No player with texture id $textureId")

    /** Handles a call of the plugin's channel and answers through the reply. */
    interface Callback {
        fun onMessage(results: Any?, reply: channel.MessageReply)
    }

    /** Handles a call of the plugin's channel and sends the answer through the reply. */
    interface Listener {
        fun dispatchCall(message: Any?, result: messaging.MessageReply)
    }
}
