package video

import player.PlayerCore

/** A created video: its [player], which the playback-speed call reaches as [engine]. */
class VideoPlayer(val player: PlayerCore) {
    val engine: PlayerCore get() = player
}
