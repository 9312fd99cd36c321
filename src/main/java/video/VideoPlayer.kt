package video

import player.PlayerCore

/** A created video and its [player]. */
class VideoPlayer(val player: PlayerCore)
