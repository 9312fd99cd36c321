package app.callbacks

import android.content.Intent
import android.database.Cursor
import android.location.Location
import android.webkit.CookieManager

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.protobuf.Timestamp

import webview.ProxyRegistrar
import webview.WebViewApi

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import java.util.concurrent.TimeUnit

import plugin.Encoders

/**
 * Routes callbacks from many unrelated sources to the handler selected by [kind].
 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : OnSuccessListener<Any?>,
    player.PlayerInternals.UpdateListener,
    mediautil.Listeners.Event<Any?>,
    mediautil.Sink<Any?>,
    codec.CodecLookup.Scorer<Any?>,
    background.Scheduler.Callback,
    guard.SyncGuard.Section<Any?>,
    eventstore.SqlEventStore.Step<Any?, Any?>,
    conversion.Converter,
    OnFailureListener,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    services.ApiClient.Listener,
    channels.MessageChannel.Handler<Any?> {

    override fun accept(listener: Any?) {
        // target must be an Exception. Any other Throwable fails the cast before the listener is
        // called.
        val error = target as Throwable
        (listener as events.SessionEvents.Dispatcher).onError(error as Exception)
    }

    override fun apply(cursor: Any?): Any? {
        val metadataIndex = target as MutableMap<Long, MutableSet<Any?>?>
        val rows = cursor as Cursor
        // Reads from the cursor's current position to the end. The result is delivered by mutating
        // the target map, so the return value is always null.
        while (rows.moveToNext()) {
            // Column 0 is the grouping id, and columns 1 and 2 make up the entry.
            val id = rows.getLong(0)
            var entries = metadataIndex[id]
            // An id's set is created on its first row only, so later rows with the same id add to
            // one set.
            if (entries == null) {
                entries = HashSet()
                metadataIndex[id] = entries
            }
            entries.add(eventstore.SqlEventStore.Entry(rows.getString(1), rows.getString(2)))
        }
        return null
    }

    override fun onMessage(message: Any?, reply: channels.Reply<Any?>) {
        when (kind) {
            21 -> {
                val wrapped = ArrayList<Any?>()
                val request = (message as ArrayList<*>)[0] as plugin.Messages.Request?
                val record: records.Record
                // A resolve failure replies with the wrapped error and returns before anything is
                // encoded.
                try {
                    record = plugin.HostApiHandler.resolve(request)
                } catch (e: errors.ApiException) {
                    reply.reply(plugin.Messages.wrapError(e))
                    return
                }
                wrapped.add(0, Encoders.encode(record.payload()))
                reply.reply(wrapped)
            }

            22 -> {
                val wrapped = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val name = args[0] as String?
                val enabled = args[1] as Boolean?
                val handler = coreplugin.ReplyHandler(wrapped, reply)
                val source = TaskCompletionSource<Any?>()
                // The work runs on the shared cached thread pool. The reply is sent only when
                // source completes, through the handler.
                FlutterFirebasePlugin.cachedThreadPool.execute {
                    try {
                        FirebaseApp.getInstance(name!!).dataCollectionDefaultEnabled = enabled
                        source.setResult(null)
                    } catch (e: Exception) {
                        source.setException(e)
                    }
                }
                coreplugin.CorePlugin.listen(source, handler)
            }

            23 -> {
                val api = target as pathplugin.PathMessages.HostApi
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    wrapped.add(0, (api as pathplugin.PathProvider).context.cacheDir.path)
                } catch (e: Throwable) {
                    wrapped = pathplugin.PathMessages.wrapError(e)
                }
                reply.reply(wrapped)
            }

            24 -> {
                val api = target as listplugin.StringListMessages.HostApi
                var wrapped: ArrayList<Any?> = ArrayList()
                val args = message as ArrayList<*>
                val name = args[0] as String?
                val values = args[1] as List<*>?
                try {
                    wrapped.add(0, (api as listplugin.StringListHandler).call(name, values))
                } catch (e: Throwable) {
                    wrapped = listplugin.StringListMessages.wrapError(e)
                }
                reply.reply(wrapped)
            }

            25 -> {
                val api = target as closeplugin.CloseMessages.HostApi
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    val handler = api as closeplugin.CloseHandler
                    val intent = Intent("close action")
                    handler.context.sendBroadcast(intent)
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = closeplugin.CloseMessages.wrapError(e)
                }
                reply.reply(wrapped)
            }

            26 -> {
                val api = target as videoplugin.VideoMessages.HostApi
                var wrapped: ArrayList<Any?> = ArrayList()
                val args = message as ArrayList<*>
                val id = args[0] as Long?
                val looping = args[1] as Boolean?
                try {
                    val entry = (api as videoplugin.VideoHostApi).playerFor(id)
                    // A null looping flag throws here, inside the try, so it comes back as an
                    // error reply instead of escaping.
                    val loop: Boolean = looping!!
                    entry.player.setRepeatMode(if (loop) 2 else 0)
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = videoplugin.VideoMessages.wrapError(e)
                }
                reply.reply(wrapped)
            }

            27 -> {
                val manager = target as webview.InstanceManager
                val id = (message as List<Any?>)[0] as Long
                val result: List<Any?> = try {
                    // An inactive manager throws here, and the exception becomes an error reply.
                    manager.ensureActive()
                    val instance = manager.getInstance(id)
                    // Only PlatformWebView instances are destroyed. The strong reference is
                    // removed for any instance.
                    if (instance is WebViewApi.PlatformWebView) {
                        instance.destroy()
                    }
                    manager.strongInstances.remove(id)
                    listOf(null)
                } catch (e: Throwable) {
                    replies.ErrorReplies.wrap(e)
                }
                reply.reply(result)
            }

            28 -> {
                val manager = (message as List<Any?>)[0] as CookieManager
                val callback = webview.ReplyCallback(reply)
                // The reply is not sent from this method. The callback sends it once removal
                // completes.
                manager.removeAllCookies(webview.ValueCallbackAdapter(0, callback))
            }

            else -> {
                val api = target as webview.HostApi
                val id = (message as List<Any?>)[0] as Long
                val result: List<Any?> = try {
                    val registrar = (api as webview.HostApiImpl).registrar as ProxyRegistrar
                    // Release failures, including a failed cast, become an error reply. Success
                    // replies with a single null.
                    registrar.releaser.release(registrar.owner, id)
                    listOf(null)
                } catch (e: Throwable) {
                    replies.ErrorReplies.wrap(e)
                }
                reply.reply(result)
            }
        }
    }

    override fun score(item: Any?): Int {
        val format = target as media.TrackFormat
        val info = item as codec.CodecInfo
        val sampleMimeType = format.sampleMimeType
        val codecMimeType = info.mimeType
        // A codec counts as matching on either the sample MIME type or the alternative MIME type
        // for the same format.
        val mimeMatches = codecMimeType == sampleMimeType ||
            codecMimeType == codec.CodecLookup.alternativeMimeType(format)
        // Returns 1 only for a MIME match whose codec also supports the format, and 0 otherwise.
        return if (mimeMatches && info.isFormatSupported(format, false)) 1 else 0
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            3 -> {
                val callbacks = target as player.PlayerCore.ComponentCallbacks
                (listener as media.PlayerApi.Listener).onStateChanged(callbacks.player.state)
            }

            else -> {
                (listener as analytics.PlaybackAnalytics).handleEvent()
            }
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            12 -> {
                val scheduler = target as refresh.RefreshScheduler
                scheduler.cancel()
                // Back off exponentially: start at 30 seconds, double each time, cap at 960 seconds.
                scheduler.delaySeconds = if (scheduler.delaySeconds == -1L) {
                    30L
                } else if (scheduler.delaySeconds * 2L < 960L) {
                    scheduler.delaySeconds * 2L
                } else {
                    960L
                }
                // The rescheduled run is kept in pending, replacing the previous one, so there is
                // one stored pending run at a time.
                scheduler.pending = scheduler.executor.schedule(Runnable { scheduler.refresh() }, scheduler.delaySeconds, TimeUnit.SECONDS)
            }

            else -> {
                (target as TaskCompletionSource<Any?>).setException(e)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                (target as (Any?) -> Any?).invoke(result)
            }

            7 -> {
                (target as location.LocationReceiver)
                    .onLocation(result as Location)
            }

            else -> {
                val messaging = target as FirebaseMessaging
                val subscriber = result as topics.TopicSubscriber
                val autoInit = messaging.autoInit
                // The flag is computed while holding autoInit's lock, and the subscriber sync runs
                // after the lock is released.
                val enabled = synchronized(autoInit) {
                    autoInit.initialize()
                    autoInit.autoInitEnabled ?: messaging.firebaseApp.isDataCollectionDefaultEnabled()
                }
                if (enabled) {
                    subscriber.syncIfNeeded()
                }
            }
        }
    }

    override fun then(result: Any?): Task<Any?> {
        when (kind) {
            13 -> {
                val provider = target as integrity.IntegrityProvider
                val response = result as IntegrityTokenResponse
                val token = integrity.IntegrityToken(response.token())
                val exchange = integrity.TokenExchange(provider, token)
                // The token exchange runs on the provider's executor, not on the thread delivering
                // this result.
                return Tasks.call(provider.executor, exchange) as Task<Any?>
            }

            else -> {
                val provider = target as attestation.AttestationProvider
                val response: responses.ResultHolder = result as safetynet.JwsResponse
                Preconditions.checkNotNull(response)
                val jwsResult = (response.result as safetynet.JwsResult).jwsResult
                Preconditions.checkNotEmpty(jwsResult)
                val attestationResult = attestation.AttestationResult(jwsResult)
                val call = integrity.AttestationCall(1, provider, attestationResult)
                // The attestation call runs on backgroundExecutor, and the following step runs on
                // callbackExecutor.
                val task = Tasks.call(provider.backgroundExecutor, call)
                val step = events.StepContinuation(6)
                return task.onSuccessTask(provider.callbackExecutor, step) as Task<Any?>
            }
        }
    }

    override fun execute(): Any? {
        return (target as eventstore.EventStorage).cleanUp()
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            15 -> {
                val reference = target as com.google.firebase.firestore.DocumentReference
                if (!task.isSuccessful) {
                    throw task.exception!!
                }
                val documents = task.result as List<*>
                // The lookup must return exactly one document. Zero or several results go to
                // support.Failures.fail.
                if (documents.size != 1) {
                    support.Failures.fail("Mismatch in docs returned from document lookup.")
                }
                val document = documents[0] as model.StoredDocument
                val exists = document.exists()
                val firestore: FirebaseFirestore = reference.firestore
                val snapshot: com.google.firebase.firestore.DocumentSnapshot
                if (exists) {
                    snapshot = com.google.firebase.firestore.DocumentSnapshot(firestore, document.documentKey, document, false, false)
                } else {
                    // A document that neither exists nor is missing is an unexpected type. A
                    // missing one still yields a snapshot, built with a null document.
                    if (!document.isMissing()) {
                        support.Failures.fail(
                            "BatchGetDocumentsRequest returned unexpected document type: " +
                                model.StoredDocument::class.java.canonicalName
                        )
                    }
                    val key: model.DocKey = document.documentKey
                    snapshot = com.google.firebase.firestore.DocumentSnapshot(firestore, key, null, false, false)
                }
                return snapshot
            }

            17 -> {
                val transaction = target as transactions.TxState
                // A failed task is returned unchanged and records no versions.
                if (task.isSuccessful) {
                    for (document in task.result as List<model.StoredDocument>) {
                        val version: model.Version
                        if (document.exists()) {
                            version = document.version
                        } else {
                            if (!document.isMissing()) {
                                support.Failures.fail("Unexpected document type in transaction: $document")
                            }
                            // A missing document is recorded with Version.NONE, so its absence is
                            // tracked like any other read.
                            version = model.Version.NONE
                        }
                        val readVersions = transaction.readVersions
                        val key = document.documentKey
                        // A document read twice in one transaction must report the same version
                        // both times. A mismatch aborts the transaction, and a match keeps the
                        // first recorded version instead of overwriting it.
                        if (readVersions.containsKey(key)) {
                            if (readVersions[key] != version) {
                                throw com.google.firebase.firestore.FirebaseFirestoreException(
                                    "Document version changed between two reads.",
                                    com.google.firebase.firestore.FirebaseFirestoreException.Code.ABORTED
                                )
                            }
                            continue
                        }
                        readVersions[key] = version
                    }
                }
                return task
            }

            else -> {
                val client = target as remote.DatastoreClient
                if (!task.isSuccessful) {
                    val error = task.exception
                    // On UNAUTHENTICATED both the auth token and the App Check token are
                    // invalidated. Either way, the original exception is rethrown.
                    if (error is com.google.firebase.firestore.FirebaseFirestoreException &&
                        error.code == com.google.firebase.firestore.FirebaseFirestoreException.Code.UNAUTHENTICATED
                    ) {
                        val credentials = client.credentials
                        credentials.authProvider.invalidateToken()
                        credentials.appCheckProvider.invalidateToken()
                    }
                    throw task.exception!!
                }
                val response = task.result as protos.LookupResponse
                val readTime: Timestamp = response.readTime()
                // The response's read time is decoded once and applied as the version of every
                // returned document.
                val version = remote.WireDecoder.decodeVersion(readTime)
                val count = response.resultCount()
                val documents = ArrayList<Any?>(count)
                for (i in 0 until count) {
                    documents.add(remote.WireDecoder.decodeDocument(response.result(i), version))
                }
                return documents
            }
        }
    }

    override fun onComplete(result: results.ApiResult) {
        // Nothing to do when the result arrives.
    }
}
