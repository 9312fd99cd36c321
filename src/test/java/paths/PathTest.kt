/*
 * Robolectric tests that drive plugin host APIs through CallbackDispatcher, ReplyDispatcher and
 * PigeonMessageHandler and check the list each one replies. replyOf runs one call against a fresh
 * RecordingReply and returns its last reply as a list. A success shows as a one-element list
 * holding the result, and a failure as a list whose first element is an error name. The cases
 * cover path lookups, preference writes, a close broadcast, dispatching to an object of the wrong
 * type, one-time map renderer setup and a map UI-setting query. All of them share the application
 * context and one preferences file.
 */
package paths

import android.content.ContextWrapper
import android.os.Looper
import android.os.RemoteException
import app.callbacks.CallbackDispatcher
import app.dispatch.ReplyDispatcher
import channel.handlers.PigeonMessageHandler
import java.io.File
import mapdelegates.UiSettingsDelegate
import maps.MapController
import maps.MapsInitializerApiImpl
import maps.MapsMessages.RendererType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AsyncPrefsApi
import prefs.LegacyPrefsApiImpl
import prefs.PrefsApiImpl
import prefs.PrefsOptions
import testsupport.RecordingReply

@RunWith(RobolectricTestRunner::class)
class PathTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("p", 0)

    /**
     * Reads the reply right after the call returns, so every call passed here must reply
     * synchronously; it throws if nothing was replied or the last reply is not a list.
     */
    private fun replyOf(call: (RecordingReply) -> Unit) = RecordingReply().also(call).last as List<*>

    @Test
    fun pathsAreReplied() {
        // The first two dispatchers are expected to answer with the cache directory, wrapped in a
        // one-element list.
        val cacheReply = listOf(context.cacheDir.path)
        assertEquals(cacheReply, replyOf { CallbackDispatcher(pathplugin.PathProvider(context), 23).onMessage(null, it) })
        assertEquals(cacheReply, replyOf { PigeonMessageHandler(PathApiImpl(context), 18).dispatchCall(null, it) })
        // Android's getDir("flutter") creates the folder app_flutter under the data directory, and
        // its path is the expected reply here.
        assertEquals(listOf(context.getDir("flutter", 0).path), replyOf { ReplyDispatcher(PathApiImpl(context), 15).onMessage(null, it) })
        // A context whose getDir gives null, to reach the fallback that builds dataDir plus
        // app_flutter by hand and so yields the same path as above.
        val noDir = object : ContextWrapper(context) {
            override fun getDir(name: String, mode: Int): File? = null
        }
        assertEquals(listOf(File(context.applicationInfo.dataDir, "app_flutter").path),
            replyOf { ReplyDispatcher(PathApiImpl(noDir), 15).onMessage(null, it) })
    }

    @Test
    fun prefsAreWritten() {
        val list = replyOf { CallbackDispatcher(listplugin.StringListHandler(preferences), 24).onMessage(arrayListOf("l", listOf("a", "b")), it) }
        val flag = replyOf { ReplyDispatcher(PrefsApiImpl(preferences), 16).onMessage(arrayListOf("b", true), it) }
        val nullFlag = replyOf { ReplyDispatcher(PrefsApiImpl(preferences), 16).onMessage(arrayListOf("n", null), it) }
        val legacy = replyOf { PigeonMessageHandler(LegacyPrefsApiImpl(preferences), 19).dispatchCall(arrayListOf("s", "v"), it) }
        val async = replyOf { PigeonMessageHandler(AsyncPrefsApi(context), 20).dispatchCall(listOf("n", 7L, PrefsOptions("f")), it) }
        // Each write replies a one-element list holding true, a null flag value fails with
        // NullPointerException, and the async write replies null.
        assertEquals(listOf(listOf(true), listOf(true), "NullPointerException", listOf(true), listOf(null)),
            listOf(list, flag, nullFlag[0], legacy, async))
        // Storage is checked afterwards: the list is stored as the JSON text ["a","b"], the null
        // flag left no key n, and the async long went to the file named in PrefsOptions rather
        // than to the shared file.
        assertEquals(listOf("[\"a\",\"b\"]", true, false, "v", 7L), listOf(preferences.getString("l", null),
            preferences.getBoolean("b", false), preferences.contains("n"), preferences.getString("s", null),
            context.getSharedPreferences("f", 0).getLong("n", 0)))
    }

    @Test
    fun closeSendsBroadcast() {
        // Closing replies null and must send a broadcast whose action is read back from
        // Robolectric's record of sent intents.
        assertEquals(listOf(null), replyOf { CallbackDispatcher(closeplugin.CloseHandler(context), 25).onMessage(null, it) })
        assertEquals("close action", shadowOf(context).broadcastIntents.last().action)
    }

    @Test
    fun wrongTargetRepliesError() = listOf(
        replyOf { CallbackDispatcher(object : pathplugin.PathMessages.HostApi {}, 23).onMessage(null, it) },
        replyOf { CallbackDispatcher(object : listplugin.StringListMessages.HostApi {}, 24).onMessage(arrayListOf("l", null), it) },
        replyOf { PigeonMessageHandler(PrefsApiImpl(preferences), 19).dispatchCall(arrayListOf("s", "v"), it) }
    ).forEach { assertEquals("ClassCastException", it[0]) }

    @Test
    fun rendererIsInitializedOnce() {
        // One initializer is shared, so the later calls see the state the first call left.
        val initializer = MapsInitializerApiImpl(context)
        val initialize = { type: RendererType? ->
            RecordingReply().also { PigeonMessageHandler(initializer, 16).dispatchCall(arrayListOf(type), it) }
        }
        // Its reply is read only after the main looper is idled, so it may arrive late.
        val first = initialize(RendererType.LEGACY)
        // A second request made before the looper runs is already refused, with the message at
        // index 1.
        val whilePending = initialize(null).last as List<*>
        shadowOf(Looper.getMainLooper()).idle()
        // A request after the first has finished is refused the same way.
        val afterDone = initialize(null).last as List<*>
        assertEquals(listOf(RendererType.LEGACY), first.last)
        assertEquals(listOf("Renderer already initialized", "Renderer already initialized"), listOf(whilePending[1], afterDone[1]))
    }

    @Test
    fun uiSettingIsQueried() {
        // A map built with false is expected to report false for the queried setting.
        val ready = MapController().apply { googleMap = mapsdk.GoogleMap(false) }
        assertEquals(listOf(false), replyOf { PigeonMessageHandler(ready, 17).dispatchCall(null, it) })
        val failing = MapController().apply {
            // The delegate throws RemoteException, yet the expected error name is
            // RemoteCallException rather than the thrown class name.
            googleMap = mapsdk.GoogleMap(object : UiSettingsDelegate {
                override fun isFeatureEnabled() = throw RemoteException()
            })
        }
        assertEquals("RemoteCallException", replyOf { PigeonMessageHandler(failing, 17).dispatchCall(null, it) }[0])
        // With no map set the reply is a three-element list, the shape of an error reply.
        assertEquals(3, replyOf { PigeonMessageHandler(MapController(), 17).dispatchCall(null, it) }.size)
    }
}
