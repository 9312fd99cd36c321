package paths

import android.os.Looper
import android.os.RemoteException
import app.callbacks.CallbackDispatcher as CD
import app.dispatch.ReplyDispatcher as RD
import channel.handlers.PigeonMessageHandler as PH
import java.io.File
import mapdelegates.UiSettingsDelegate
import maps.*
import maps.MapsMessages.RendererType.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.*
import testsupport.RecordingReply

@RunWith(RobolectricTestRunner::class)
class PathJobsTest {
    private val c = RuntimeEnvironment.getApplication()
    private val sp = c.getSharedPreferences("p", 0)

    private fun r(f: (RecordingReply) -> Unit) = RecordingReply().also(f).last as List<*>

    @Test
    fun pathsAreReplied() {
        assertEquals(List(2) { listOf(c.cacheDir.path) },
            listOf(r { CD(pathplugin.PathProvider(c), 23).onMessage(null, it) }, r { PH(PathApiImpl(c), 18).dispatchCall(null, it) }))
        assertEquals(listOf(c.getDir("flutter", 0).path), r { RD(PathApiImpl(c), 15).onMessage(null, it) })
        val noDir = object : android.content.ContextWrapper(c) { override fun getDir(n: String, m: Int): File? = null }
        assertEquals(listOf(File(c.applicationInfo.dataDir, "app_flutter").path), r { RD(PathApiImpl(noDir), 15).onMessage(null, it) })
    }

    @Test
    fun prefsAreWritten() {
        assertEquals(listOf(true), r { CD(listplugin.StringListHandler(sp), 24).onMessage(arrayListOf("l", listOf("a", "b")), it) })
        assertEquals(listOf(true), r { RD(PrefsApiImpl(sp), 16).onMessage(arrayListOf("b", true), it) })
        assertEquals("NullPointerException", r { RD(PrefsApiImpl(sp), 16).onMessage(arrayListOf("n", null), it) }[0])
        assertEquals(listOf(true), r { PH(LegacyPrefsApiImpl(sp), 19).dispatchCall(arrayListOf("s", "v"), it) })
        assertEquals(listOf(null), r { PH(AsyncPrefsApi(c), 20).dispatchCall(listOf("n", 7L, PrefsOptions("f")), it) })
        assertEquals(listOf("[\"a\",\"b\"]", true, false, "v", 7L), listOf(sp.getString("l", null), sp.getBoolean("b", false),
            sp.contains("n"), sp.getString("s", null), c.getSharedPreferences("f", 0).getLong("n", 0)))
    }

    @Test
    fun closeSendsBroadcast() {
        assertEquals(listOf(null), r { CD(closeplugin.CloseHandler(c), 25).onMessage(null, it) })
        assertEquals("close action", shadowOf(c).broadcastIntents.last().action)
    }

    @Test
    fun wrongTargetRepliesError() = listOf(
        r { CD(object : pathplugin.PathMessages.HostApi {}, 23).onMessage(null, it) },
        r { CD(object : listplugin.StringListMessages.HostApi {}, 24).onMessage(arrayListOf("l", null), it) },
        r { PH(PrefsApiImpl(sp), 19).dispatchCall(arrayListOf("s", "v"), it) }
    ).forEach { assertEquals("ClassCastException", it[0]) }

    @Test
    fun rendererIsInitializedOnce() {
        val impl = MapsInitializerApiImpl(c)
        val init = { t: MapsMessages.RendererType? -> RecordingReply().also { PH(impl, 16).dispatchCall(arrayListOf(t), it) } }
        val first = init(LEGACY)
        val pending = init(null).last as List<*>
        shadowOf(Looper.getMainLooper()).idle()
        val done = init(null).last as List<*>
        assertEquals(listOf(listOf(LEGACY)) + List(2) { "Renderer already initialized" }, listOf(first.last, pending[1], done[1]))
    }

    @Test
    fun uiSettingIsQueried() {
        val map = { e: Boolean? -> MapController().apply { googleMap = mapsdk.GoogleMap(object : UiSettingsDelegate {
            override fun isFeatureEnabled() = e ?: throw RemoteException() }) } }
        assertEquals(listOf(false), r { PH(map(false), 17).dispatchCall(null, it) })
        assertEquals("RemoteCallException", r { PH(map(null), 17).dispatchCall(null, it) }[0])
        assertEquals(3, r { PH(MapController(), 17).dispatchCall(null, it) }.size)
    }
}
