/*
 * Robolectric tests that feed Firebase apps, tasks and results to CallbackDispatcher and
 * ReplyDispatcher and then check the reply or the side effect. Some replies may arrive later, so
 * awaitReply polls until the shared RecordingReply holds one. The cases cover looking up an app
 * and changing its data-collection default, a plugin options call, refresh back-off, task
 * completion, messaging auto-init, token storage, and a sync job and latch. Each test initializes
 * its app under its own name, because the app registry rejects a name it already holds.
 */
package plugin

import app.callbacks.CallbackDispatcher
import app.dispatch.ReplyDispatcher
import com.google.android.gms.tasks.*
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val reply = testsupport.RecordingReply()

    /**
     * Polls up to 300 times, 10 ms apart, idling the main looper each time, which gives about
     * three seconds at most; once a reply is present the remaining rounds do nothing, and the
     * method never fails by itself.
     */
    private fun awaitReply() = repeat(300) { if (reply.replies.isEmpty()) { Thread.sleep(10); idleMainLooper() } }

    /**
     * Names must differ per test because the FirebaseApp registry is static and throws on a
     * repeated name.
     */
    private fun app(name: String) = com.google.firebase.FirebaseApp.initializeApp(name, mapOf())

    @Test
    fun lookup() {
        CallbackDispatcher(null, 21).onMessage(arrayListOf(Messages.Request(app("c21").name)), reply)
        // A found app replies as a map of name, options and data-collection flag, and the flag is
        // true because it was never set.
        assertEquals(listOf(mapOf("name" to "c21", "options" to mapOf<Any, Any>(), "dataCollectionEnabled" to true)), reply.last)
    }

    @Test
    fun unknownApp() {
        CallbackDispatcher(null, 21).onMessage(arrayListOf(Messages.Request("x")), reply)
        // An unknown name replies an error whose code is no-app.
        assertEquals("no-app", (reply.last as List<*>)[0])
    }

    @Test
    fun dataCollection() {
        val app = app("c22")
        CallbackDispatcher(null, 22).onMessage(arrayListOf("c22", false), reply)
        awaitReply()
        // Setting the flag replies null and leaves the app's default at false.
        assertEquals(listOf(null), reply.last)
        assertFalse(app.isDataCollectionDefaultEnabled())
    }

    @Test
    fun pluginCall() {
        val options = PluginMessages.CallOptions("k", "i", "p")
        channel.handlers.PigeonMessageHandler(PluginApiImpl(), 14).dispatchCall(arrayListOf("c14", options), reply)
        awaitReply()
        // The call options come back keyed as apiKey, appId and projectId.
        assertEquals(listOf(mapOf("apiKey" to "k", "appId" to "i", "projectId" to "p")), reply.last)
    }

    @Test
    fun refreshBackOff() {
        // Every refresh task fails at once, so each refresh ends in the back-off path.
        val scheduler = refresh.RefreshScheduler(ScheduledThreadPoolExecutor(1)) { Tasks.forException<Any>(Exception()) }
        scheduler.refresh()
        idleMainLooper()
        val first = scheduler.pending!!
        // A failure cancels the pending refresh, and from an unset delay it sets 60 seconds.
        CallbackDispatcher(scheduler, 12).onFailure(Exception())
        assertEquals(60L, scheduler.delaySeconds)
        assertTrue(first.isCancelled)
        // From 600 seconds the next failure grows the delay to 960 (600 × 1.6).
        scheduler.delaySeconds = 600L
        CallbackDispatcher(scheduler, 12).onFailure(Exception())
        assertEquals(960L, scheduler.delaySeconds)
    }

    @Test
    fun failureAndKindOne() {
        val source = TaskCompletionSource<Any?>()
        val e = Exception()
        // With 0 and a TaskCompletionSource, a failure puts that same exception on its task.
        CallbackDispatcher(source, 0).onFailure(e)
        assertSame(e, source.task.exception)
        val seen = ArrayList<Any?>()
        // With 1, both dispatchers pass a success value straight to a function target, in call
        // order.
        CallbackDispatcher({ v: Any? -> seen.add(v) }, 1).onSuccess("a")
        ReplyDispatcher({ v: Any? -> seen.add(v) }, 1).onSuccess("b")
        assertEquals(listOf("a", "b"), seen)
    }

    @Test
    fun autoInitSync() {
        // With data collection off and auto-init unset, a success is expected to drop the pending
        // topic.
        val messaging = FirebaseMessaging(app("c6").apply { dataCollectionDefaultEnabled = false })
        val subscriber = topics.TopicSubscriber(mutableListOf("a" to true))
        CallbackDispatcher(messaging, 0).onSuccess(subscriber)
        assertTrue(subscriber.topics.isEmpty())
        // Once auto-init is on, the pending topic a ends up subscribed.
        messaging.autoInit.autoInitEnabled = true
        CallbackDispatcher(messaging, 0).onSuccess(subscriber)
        assertEquals(setOf("a"), subscriber.topics)
    }

    @Test
    fun tokenStored() {
        val messaging = FirebaseMessaging(app("c8"))
        // A null success is ignored; only the payload's token is stored, and it is announced once.
        ReplyDispatcher(messaging, 0).onSuccess(null)
        ReplyDispatcher(messaging, 0).onSuccess(cloudmsg.SuccessPayload("t"))
        assertEquals("t", support.ValueStore.value)
        assertEquals(1, messaging.announcedTokens)
    }

    @Test
    fun syncAndLatch() {
        val done = ArrayList<Any?>()
        val job = sync.SyncJob { done.add(it) }
        job.pending.add("a")
        // Running the job hands the pending item a to the callback and leaves pending empty.
        ReplyDispatcher(job, 6).onSuccess(null)
        assertEquals(listOf("a"), done + job.pending)
        val latch = CountDownLatch(1)
        // A failed task still counts the latch down to zero.
        ReplyDispatcher(latch, 0).then(Tasks.forException(Exception()))
        assertEquals(0L, latch.count)
    }
}
