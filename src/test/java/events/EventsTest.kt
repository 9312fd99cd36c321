/*
 * Exercises the generic dispatchers against small real targets. Each case builds
 * CallbackDispatcher, ReplyDispatcher or PigeonMessageHandler with a target and kind and invokes
 * the interface method that kind implements. It then checks the effect in got or on the target.
 */
package events

import android.content.ClipDescription
import android.database.MatrixCursor
import android.location.Location
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.Button
import app.callbacks.CallbackDispatcher
import app.dispatch.CommittedContent
import app.dispatch.ReplyDispatcher
import channel.handlers.PigeonMessageHandler
import eventstore.SqlEventStore
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val got = ArrayList<Any?>()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Builds a cursor with columns a, b and c holding the given rows in order.
     */
    private fun cursor(vararg rows: Array<Any?>) = MatrixCursor(arrayOf("a", "b", "c")).apply { rows.forEach(::addRow) }
    /**
     * Gives the handler for target and kind a provider returning value, as when a component
     * becomes available.
     */
    private fun pigeon(target: Any, kind: Int, value: Any?) =
        PigeonMessageHandler(target, kind).onComponentAvailable(object : components.ComponentProvider { override fun get() = value })

    @Test
    fun callbacks() {
        val error = IllegalStateException("x")
        // Kind 0 accept passes the held error to onError, and kind 7 onSuccess passes the location
        // to the receiver, so got holds both in that order.
        CallbackDispatcher(error, 0).accept(object : SessionEvents.Dispatcher { override fun onError(e: Exception) { got.add(e) } })
        val location = Location("gps")
        CallbackDispatcher(object : location.LocationReceiver { override fun onLocation(location: Location) { got.add(location) } }, 7).onSuccess(location)
        assertEquals(listOf(error, location), got)
        val index = HashMap<Long, MutableSet<Any?>?>()
        // Rows are grouped into sets by the id in column a. The repeated row 1, k, v collapses,
        // leaving id 1 with two entries and id 2 with one.
        CallbackDispatcher(index, 0).apply(cursor(arrayOf(1L, "k", "v"), arrayOf(2L, "k", "v"), arrayOf(1L, "k", "w"), arrayOf(1L, "k", "v")))
        val kv = SqlEventStore.Entry("k", "v")
        assertEquals(mapOf(1L to setOf(kv, SqlEventStore.Entry("k", "w")), 2L to setOf(kv)), index)
        val store = SqlEventStore(9999)
        store.eventTimes += listOf(0L, System.currentTimeMillis())
        assertEquals(1, CallbackDispatcher(store, 0).execute())
    }

    @Test
    fun commitContent() {
        val view = View(app)
        // The listener records the platform payload and returns null, which consumes all of it.
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> got.add(payload); null }
        val link = Uri.parse("https://a.b/c")
        val info = InputContentInfo(Uri.parse("content://m/1"), ClipDescription("cat", arrayOf("image/png")), link)
        // Committed input content reaches the listener as a ContentInfo. Its linkUri is the link,
        // and its extras keep the original InputContentInfo under the androidx key.
        assertTrue(ReplyDispatcher(view, 0).commitContent(CommittedContent(info), 1, null))
        val payload = got[0] as android.view.ContentInfo
        assertEquals(link, payload.linkUri)
        assertSame(info, payload.extras!!.get("androidx.core.view.extra.INPUT_CONTENT_INFO"))
    }

    @Test
    fun providers() {
        val service = object : services.ProvidedService {}
        val holder = components.DeferredHolder()
        // Kind 0 handle stores the provided service in the holder's reference.
        ReplyDispatcher(holder, 0).handle(object : inject.ValueProvider { override fun get() = service })
        assertSame(service, holder.reference.get())
        val native = object : crash.NativeComponent {}
        // Kinds 7 and 8 store the provided object in the holder's component and authSource
        // references.
        assertSame(native, crash.NativeComponentHolder().also { pigeon(it, 7, native) }.component.get())
        val auth = object : authinternal.InternalAuthSource {}
        assertSame(auth, tokens.AuthProviderHolder().also { pigeon(it, 8, auth) }.authSource.get())
    }

    @Test
    fun tokenSource() {
        // The source calls its listener at once with t1, so kind 9 stores the source and sets
        // token in one step. A null provider value leaves tokenSource null.
        val source = object : apptokens.TokenSource { override fun addTokenListener(listener: (String) -> Unit) { listener("t1") } }
        val host = session.CredentialsHost().also { pigeon(it, 9, source) }
        assertSame(source, host.tokenSource)
        assertEquals("t1", host.token)
        assertNull(session.CredentialsHost().also { pigeon(it, 9, null) }.tokenSource)
    }

    @Test
    fun keyReplies() {
        // A reply with handled true reports true; a null reply, or one without handled, reports
        // false.
        for (reply in listOf(JSONObject("{\"handled\":true}"), null, JSONObject("{}"))) {
            PigeonMessageHandler(keys.PendingKeyResponse(object : keyboard.KeyboardRouter.PendingEvent.Callback {
                override fun onHandled(handled: Boolean) { got.add(handled) }
            }), 0).onKeyEventReply(reply)
        }
        assertEquals(listOf(true, false, false), got)
    }

    @Test
    fun pigeonCalls() {
        val store = SqlEventStore(0)
        // Rows for s with 3 and 2 in column a add up to one entry of 5 under MAX_RETRIES_REACHED.
        PigeonMessageHandler(store, 0).apply(cursor(arrayOf(3, "s", null), arrayOf(2, "s", null)))
        assertEquals(mapOf(Pair("s", reporting.DroppedEvents.Reason.MAX_RETRIES_REACHED) to 5L), store.droppedCounts)
        // Matching against TextView: Button, a TextView subclass, matches, and a plain View does
        // not.
        val matcher = PigeonMessageHandler(arrayOf(android.widget.TextView::class.java), 0)
        assertEquals(listOf(true, false), listOf(Button(app), View(app)).map(matcher::matchesAnyViewClass))
        // onError passes the error's code and message, with null details, to the result's error
        // method.
        PigeonMessageHandler(object : messaging.MethodBridge.Result {
            override fun error(code: String, message: String?, details: Any?) { got.addAll(listOf(code, message, details)) }
        }, 0).onError(errors.ErrorInfo("E1", "bad"))
        assertEquals(listOf("E1", "bad", null), got)
    }
}
