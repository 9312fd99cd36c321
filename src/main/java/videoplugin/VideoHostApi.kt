/*
 * playerFor returns the player stored under the id and throws IllegalStateException naming the id
 * when it is absent or null.
 */
package videoplugin

import video.VideoPlayer

/** Keeps the created videos by id; the host plugin puts each one in [players] when it creates it. */
class VideoHostApi : VideoMessages.HostApi {
    val players = HashMap<Long, VideoPlayer>()

    fun playerFor(id: Long?): VideoPlayer = players[id] ?: throw IllegalStateException("No player with id $id")
}
