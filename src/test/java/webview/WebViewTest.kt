/*
 * Robolectric tests of WebView host APIs driven through the numbered dispatchers. They share one
 * InstanceManager, which maps numeric ids to objects, and an ApiRegistrar built on it. Each test
 * sends a list of arguments, with ids as Long, and checks either the recorded reply or a change on
 * the manager or on a platform object. none is the reply of a call that succeeds with no value,
 * and first reads the element at index 0, the result or the error name.
 */
package webview

import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import app.callbacks.CallbackDispatcher
import app.dispatch.ReplyDispatcher
import channel.handlers.PigeonMessageHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.RecordingReply

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private val manager = InstanceManager()
    private val registrar = ApiRegistrar(manager)
    private val reply = RecordingReply()
    private val none = listOf(null)

    private fun first() = (reply.last as List<*>)[0]

    @Test
    fun disposeDestroysWebView() {
        val view = WebViewApi.PlatformWebView(RuntimeEnvironment.getApplication())
        // The view is added under the Int 3 and disposed by the Long 3L, the form in which ids
        // arrive over the channel.
        manager.addInstance(view, 3)
        CallbackDispatcher(manager, 27).onMessage(listOf(3L), reply)
        assertEquals(none, reply.last)
        // Dispose must both destroy the view and drop its id.
        assertTrue(shadowOf(view).wasDestroyCalled() && manager.getInstance(3) == null)
    }

    @Test
    fun disposeOnInactiveManagerRepliesError() {
        // An inactive manager refuses dispose with IllegalStateException.
        manager.active = false
        CallbackDispatcher(manager, 27).onMessage(listOf(3L), reply)
        assertEquals("IllegalStateException", first())
    }

    @Test
    fun removeAllCookies() {
        val cookies = CookieManager.getInstance()
        cookies.setCookie("https://a.com", "a=1")
        // The CookieManager is itself the argument; the call replies true, and the cookie is gone
        // afterwards.
        CallbackDispatcher(null, 28).onMessage(listOf(cookies), reply)
        assertEquals(listOf(true), reply.last)
        assertEquals(null, cookies.getCookie("https://a.com"))
    }

    @Test
    fun releaseDropsId() {
        manager.addInstance("x", 4)
        // Built on the registrar this succeeds, but built on the bare manager, as in
        // releaseFailureRepliesError, it fails with ClassCastException.
        CallbackDispatcher(HostApiImpl(registrar), 29).onMessage(listOf(4L), reply)
        assertEquals(none, reply.last)
        assertEquals(null, manager.getInstance(4))
    }

    @Test
    fun releaseFailureRepliesError() {
        CallbackDispatcher(HostApiImpl(manager), 29).onMessage(listOf(4L), reply)
        assertEquals("ClassCastException", first())
    }

    @Test
    fun listsAssets() {
        val assets = WebAssetManager(RuntimeEnvironment.getApplication().assets)
        // Lists the webkit folder of the app's assets; the reply is an array, so it is turned into
        // a list for comparison.
        ReplyDispatcher(null, 20).onMessage(listOf(assets, "webkit"), reply)
        assertEquals(listOf("android-weberror.png"), (first() as Array<*>).toList())
    }

    @Test
    fun createsJsChannel() {
        // Id 5 and the name js create a JsChannel stored under 5.
        ReplyDispatcher(JsChannelApiImpl(registrar), 21).onMessage(listOf(5L, "js"), reply)
        assertEquals("js", (manager.getInstance(5) as JsChannel).channelName)
    }

    @Test
    fun enablesChromeClient() {
        val client = ChromeClientApiImpl.ChromeClient()
        // Passing true makes the client's onShowFileChooser return true even with null arguments.
        ReplyDispatcher(null, 22).onMessage(listOf(client, true), reply)
        assertTrue(client.onShowFileChooser(null, null, null))
    }

    @Test
    fun setsSynchronousReturnValue() {
        val client = WebChromeClientApiImpl.ClientImpl()
        PigeonMessageHandler(WebChromeClientApiImpl(), 24).dispatchCall(listOf(client, true), reply)
        assertTrue(client.onShowFileChooser(null, null, null))
    }

    @Test
    fun registersWebStorage() {
        ReplyDispatcher(WebStorageApi(registrar), 23).onMessage(listOf(6L), reply)
        // Registers a platform WebStorage under id 6.
        assertTrue(manager.getInstance(6) is WebStorage)
    }

    @Test
    fun hidesCustomView() {
        var hidden = false
        val callback = WebChromeClient.CustomViewCallback { hidden = true }
        // An empty CustomViewCallbackApi object is enough, since the call is expected to run the
        // given callback's hide action.
        PigeonMessageHandler(object : CustomViewCallbackApi {}, 23).dispatchCall(listOf(callback), reply)
        assertTrue(hidden)
    }

    @Test
    fun deletesAllWebStorageData() {
        var deleted = false
        val storage = object : WebStorage() {
            override fun deleteAllData() { deleted = true }
        }
        // The call acts on the WebStorage passed in, not on any instance held by the manager.
        PigeonMessageHandler(WebStorageApi(registrar), 25).dispatchCall(listOf(storage), reply)
        assertTrue(deleted)
    }
}
