/*
 * Robolectric tests of the video player host APIs, driven through the numbered dispatchers and all
 * acting on one PlayerCore registered as player 7 in both hostApi and plugin. Commands change
 * fields on core that the tests read back, such as repeat, parameters and playWhenReady. Bad
 * arguments reply an error list whose first element is the exception's simple name. One case
 * scores a video/dolby-vision format against HEVC decoders of two sizes, and listenersAreTold
 * checks that five listener callbacks run in order.
 */
package video

import app.callbacks.CallbackDispatcher
import app.dispatch.ReplyDispatcher
import channel.handlers.PigeonMessageHandler
import media.PlaybackParams
import media.TrackFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.PlayerCore
import testsupport.RecordingReply

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val core = PlayerCore(3)
    private val hostApi = videoplugin.VideoHostApi().apply { players[7L] = VideoPlayer(core) }
    private val plugin = VideoPlayerPlugin().apply { players[7L] = VideoPlayer(core) }
    /**
     * Collects what the listener callbacks record, in the order they are called.
     */
    val events = ArrayList<Any?>()

    fun errorCode(reply: RecordingReply) = (reply.last as List<*>)[0]

    @Test
    fun loopingSetsRepeatMode() {
        val reply = RecordingReply()
        CallbackDispatcher(hostApi, 26).onMessage(arrayListOf(7L, true), reply)
        // Looping set to true is expected to give repeat value 2, and the call replies null as its
        // success.
        assertEquals(2, core.repeat)
        assertEquals(listOf(null), reply.last)
    }

    @Test
    fun nullFlagOrUnknownIdRepliesError() {
        val reply = RecordingReply()
        // A null flag fails with NullPointerException, and id 8, which has no player, fails with
        // IllegalStateException.
        CallbackDispatcher(hostApi, 26).onMessage(arrayListOf(7L, null), reply)
        assertEquals("NullPointerException", errorCode(reply))
        CallbackDispatcher(hostApi, 26).onMessage(arrayListOf(8L, false), reply)
        assertEquals("IllegalStateException", errorCode(reply))
    }

    @Test
    fun codecScoresOnAlternativeMimeType() {
        val format = TrackFormat("video/dolby-vision", "dvhe.05.06", 1920, 1080)
        // The 1920x1080 format scores 1 against a 3840x2160 HEVC decoder and 0 against a 1280x720
        // one.
        assertEquals(1, CallbackDispatcher(format, 0).score(codec.CodecInfo("video/hevc", 3840, 2160)))
        assertEquals(0, CallbackDispatcher(format, 0).score(codec.CodecInfo("video/hevc", 1280, 720)))
    }

    @Test
    fun speedSetsPlaybackParams() {
        val reply = RecordingReply()
        ReplyDispatcher(plugin, 18).onMessage(arrayListOf(7L, 1.5), reply)
        // The double 1.5 sent over the channel ends up as the float speed 1.5.
        assertEquals(1.5f, core.parameters!!.speed)
    }

    @Test
    fun nullSpeedRepliesError() {
        val reply = RecordingReply()
        ReplyDispatcher(plugin, 18).onMessage(arrayListOf(7L, null), reply)
        assertEquals("NullPointerException", errorCode(reply))
    }

    @Test
    fun playStartsPlayer() {
        val reply = RecordingReply()
        PigeonMessageHandler(plugin, 21).dispatchCall(arrayListOf(7L), reply)
        // Play is expected to set playWhenReady to true.
        assertEquals(true, core.playWhenReady)
    }

    @Test
    fun listenersAreTold() {
        val params = PlaybackParams(2f)
        val update = media.PlayerUpdate()
        // Each dispatcher hands one listener to invoke, and each listener appends what it receives
        // to events.
        CallbackDispatcher(PlayerCore.ComponentCallbacks(core), 3).invoke(object : media.PlayerApi.Listener {
            override fun onStateChanged(state: Int) { events.add(state) }
        })
        CallbackDispatcher(null, 0).invoke(object : analytics.PlaybackAnalytics {
            override fun handleEvent() { events.add("a") }
        })
        ReplyDispatcher(playback.PlaybackSnapshot(params), 2).invoke(object : media.PlayerEvents.Listener {
            override fun onParametersChanged(params: PlaybackParams) { events.add(params) }
        })
        ReplyDispatcher(null, 0).invoke(object : analytics.AnalyticsCallback {
            override fun onEvent() { events.add("b") }
        })
        PigeonMessageHandler(update, 0).invoke(object : player.PlayerEvents.Listener {
            override fun onUpdate(update: media.PlayerUpdate) { events.add(update) }
        })
        // The 3 is the value core was built with, while params and update are the objects given to
        // the dispatchers.
        assertEquals(listOf(3, "a", params, "b", update), events)
    }
}
