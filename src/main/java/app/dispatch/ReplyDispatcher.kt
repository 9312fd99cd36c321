/*
 * Adapts many unrelated callback interfaces onto one class. Each instance carries a target object
 * and an integer kind. Every callback first casts target to the type it needs, and onMessage,
 * invoke and onSuccess also switch on kind, so an instance must be built with the target and kind
 * that match the interface it will be called through. Message handlers read positional arguments
 * from a list. Most of them answer with a list that holds either the result, or null for no value,
 * at index 0, or the error list built by a wrapError helper.
 */
package app.dispatch

import analytics.AnalyticsCallback

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import android.webkit.WebStorage

import androidx.lifecycle.Observer

import authcore.StoredHandle

import authplugin.AuthErrors
import authplugin.AuthMessages
import authplugin.CredentialConverter
import authplugin.ListReply
import authplugin.SessionStore
import authplugin.TaskResultForwarder
import authplugin.UserApiImpl

import channel.MessageChannel
import channel.MessageReply

import cloudmsg.SuccessPayload

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.phonepe.intent.sdk.ui.B2BPGActivity

import components.DeferredHolder

import events.ListenerRegistry

import host.HostChannel

import inject.DeferredValue
import inject.ValueProvider

import java.io.File
import java.net.URL
import java.util.Locale
import java.util.concurrent.CountDownLatch

import json.JsonBody

import loading.Loader

import media.PlaybackParams
import media.PlayerEvents

import org.json.JSONObject

import paths.PathApiImpl
import paths.PathMessages

import payment.PaymentState
import payment.PaymentViewModel

import playback.PlaybackQueue
import playback.PlaybackSnapshot

import prefs.PrefsApiImpl
import prefs.PrefsMessages

import replies.ReplyErrors

import sdkcore.SdkContext
import sdkcore.ServiceRegistry

import sdklog.EventTracker
import sdklog.SdkLog

import services.ProvidedService

import storage.DataDirs

import support.ValueStore

import sync.SyncJob

import video.VideoMessages
import video.VideoPlayerPlugin

import viewsupport.ContentPayload
import viewsupport.ViewSupport

import webview.ApiRegistrar
import webview.ChromeClientApiImpl
import webview.JsChannel
import webview.JsChannelApi
import webview.JsChannelApiImpl
import webview.WebAssetManager
import webview.WebStorageApi

/**
 * target and kind are fixed at construction. Only onMessage, invoke and onSuccess read kind; the
 * other callbacks ignore it and rely on target alone. A target of the wrong type makes the first
 * cast throw ClassCastException before any work is done.
 */
class ReplyDispatcher(val target: Any?, val kind: Int) :
    CommitContentListener, OnSuccessListener<Any?>, ListenerRegistry.Event, PlaybackQueue.Callback, Loader.Callback,
    Continuation<Any?, Any?>, DeferredValue.Handler, Observer<Any?>, MessageChannel.Handler, HostChannel.Handler,
    VideoPlayerPlugin.Callback {

    /**
     * Turns content committed by an input method into a ContentPayload and hands it to
     * ViewSupport.receiveContent on the target view. It returns true only when receiveContent
     * returns null, and false when the read permission could not be taken.
     */
    override fun commitContent(content: CommittedContent, flags: Int, extras: Bundle?): Boolean {
        val view = this.target as View
        var contentExtras = extras
        // Bit 1 of flags is the read-permission flag and is honoured only on API 25+. If requesting
        // the permission fails, returning false tells the IME the content was not inserted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                content.source.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The unwrapped platform object is attached to the extras under the androidx key, so
            // receivers of the payload can reach it.
            val parcelable = content.source.unwrap() as Parcelable
            // A new Bundle is built even when extras were given. The key is then added to a copy,
            // and the caller's Bundle is not changed.
            if (contentExtras == null) {
                contentExtras = Bundle()
            } else {
                contentExtras = Bundle(contentExtras)
            }
            contentExtras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val source = content.source
        // The clip holds one item, the content URI, and takes its description from the same
        // source.
        val clipData = ClipData(content.source.getDescription(), ClipData.Item(source.contentUri()))
        var builder: ContentPayload.Builder
        // Android 12 (API 31) and later use the platform builder and older releases use the legacy
        // one. Both mark the source as the input method, so receivers treat this like any other
        // input-method insertion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = ContentPayload.PlatformBuilder(clipData, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            builder = ContentPayload.LegacyBuilder(clipData, ContentInfo.SOURCE_INPUT_METHOD)
        }
        builder.setLinkUri(source.linkUri())
        // Extras may still be null here, when the read-permission branch did not run and the
        // caller passed none.
        builder.setExtras(contentExtras)
        return ViewSupport.receiveContent(view, builder.build()) == null
    }

    /**
     * kind selects which channel message this instance serves. results is always cast to a list,
     * and arguments are taken by position, so a sender must keep the same order.
     */
    override fun onMessage(results: Any?, reply: MessageReply) {
        when (kind) {
            // Links a credential to the current user. args[0] names the app and args[1] is a
            // credential map. No user gives the no-user error; a user whose map fails to convert
            // gives the no-credential error. Otherwise the link runs asynchronously and
            // TaskResultForwarder sends the reply when the task completes.
            13 -> {
                val wrapped = ArrayList<Any?>()
                val args = results as ArrayList<Any?>
                val app = args[0] as AuthMessages.AppDescriptor
                val credentialMap = args[1] as Map<String, Any?>
                val listReply = ListReply(wrapped, reply)
                val user = UserApiImpl.getUser(app)
                val credential = CredentialConverter.fromMap(credentialMap)
                val error: AuthMessages.AuthError
                if (user == null) {
                    error = AuthErrors.noUserError()
                } else {
                    if (credential != null) {
                        FirebaseAuth.getInstance(user.getApp()).linkWithCredential(user, credential)
                            .addOnCompleteListener(TaskResultForwarder(listReply, 3))
                        // The reply for a link is sent later by the forwarder, so this path must
                        // return instead of reaching the error reply below.
                        return
                    }
                    error = AuthErrors.noCredentialError()
                }
                listReply.error(error)
                return
            }
            // Passes a string value to the stored handle registered under args[0]. If the lookup
            // yields null, the non-null cast throws, and since there is no try here no reply is
            // sent.
            14 -> {
                val wrapped = ArrayList<Any?>()
                val args = results as ArrayList<Any?>
                val id = args[0] as String
                val value = args[1] as String
                (SessionStore.handles.get(id) as StoredHandle).accept(value)
                // A list with a single null is the success reply for calls with no return value.
                wrapped.add(0, null)
                reply.reply(wrapped)
                return
            }
            // Replies with the path of the app's private "flutter" directory.
            15 -> {
                val api = target as PathMessages.PathApi
                var wrapped = ArrayList<Any?>()
                try {
                    val context = (api as PathApiImpl).context
                    // getDir creates the directory if needed and names it with an "app_" prefix,
                    // so the fallback below points at the same app_flutter location under the data
                    // directory.
                    var dir = context.getDir("flutter", Context.MODE_PRIVATE)
                    if (dir == null) {
                        dir = File(DataDirs.dataDir(context), "app_flutter")
                    }
                    wrapped.add(0, dir.path)
                } catch (e: Throwable) {
                    wrapped = PathMessages.wrapError(e)
                }
                reply.reply(wrapped)
                return
            }
            // Stores a boolean preference and replies with the result of commit(). A null value
            // fails at the non-null assertion inside the try, so the caller gets an error reply
            // rather than a crash.
            16 -> {
                val api = target as PrefsMessages.PrefsApi
                var wrapped = ArrayList<Any?>()
                val args = results as ArrayList<Any?>
                val key = args[0] as String
                val value = args[1] as Boolean?
                try {
                    // commit() writes synchronously and returns false when the write fails, so the
                    // reply can be false without any error.
                    val committed = (api as PrefsApiImpl).preferences.edit().putBoolean(key, value!!).commit()
                    wrapped.add(0, committed)
                } catch (e: Throwable) {
                    wrapped = PrefsMessages.wrapError(e)
                }
                reply.reply(wrapped)
                return
            }
            // Sets the playback speed of the player found by texture id. The Double speed is
            // narrowed to Float, so 1.5 becomes 1.5f. A null speed or a failed lookup ends up in
            // the error reply.
            18 -> {
                val api = target as VideoMessages.PlayerApi
                var wrapped = ArrayList<Any?>()
                val args = results as ArrayList<Any?>
                val textureId = args[0] as Long?
                val speed = args[1] as Double?
                try {
                    val plugin = api as VideoPlayerPlugin
                    val videoPlayer = plugin.playerFor(textureId)
                    val doubleValue: Double = speed!!
                    val params = PlaybackParams(doubleValue.toFloat())
                    videoPlayer.player.setPlaybackParams(params)
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = VideoMessages.wrapError(e)
                }
                reply.reply(wrapped)
                return
            }
            // Lists asset names under the given path. The whole listing is the single element of
            // the success reply.
            20 -> {
                val args = results as List<Any?>
                val assetManager = args[0] as WebAssetManager
                val path = args[1] as String
                val wrapped: List<Any?> = try {
                    listOf(assetManager.list(path))
                } catch (e: Throwable) {
                    ReplyErrors.wrapError(e)
                }
                reply.reply(wrapped)
                return
            }
            // Creates a JavaScript channel with the given name and registers it in the registrar's
            // instance table under the caller-chosen id. Later messages find it by that id.
            21 -> {
                val channelApi = target as JsChannelApi
                val args = results as List<Any?>
                val id = args[0] as Long
                val channelName = args[1] as String
                val wrapped: List<Any?> = try {
                    val impl = channelApi as JsChannelApiImpl
                    (impl.registrar as ApiRegistrar).instances.addInstance(JsChannel(channelName, impl), id)
                    listOf<Any?>(null)
                } catch (e: Throwable) {
                    ReplyErrors.wrapError(e)
                }
                reply.reply(wrapped)
                return
            }
            // The chrome client comes from the arguments, not from target; only its enabled flag
            // is changed.
            22 -> {
                val args = results as List<Any?>
                val client = args[0] as ChromeClientApiImpl.ChromeClient
                val enabled = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    client.enabled = enabled
                    listOf<Any?>(null)
                } catch (e: Throwable) {
                    ReplyErrors.wrapError(e)
                }
                reply.reply(wrapped)
                return
            }
            else -> {
                val storageApi = target as WebStorageApi
                val args = results as List<Any?>
                val id = args[0] as Long
                val wrapped: List<Any?> = try {
                    // WebStorage.getInstance returns a singleton, so repeated calls register the
                    // same object under each id given.
                    storageApi.registrar.instances.addInstance(WebStorage.getInstance(), id)
                    listOf<Any?>(null)
                } catch (e: Throwable) {
                    ReplyErrors.wrapError(e)
                }
                reply.reply(wrapped)
                return
            }
        }
    }

    /**
     * Observes payment state for the activity held in target. A Response is examined in a fixed
     * order: error message, intent URL, GET redirect, UPI collect. Anything left over ends in a
     * parse error. A Completed state finishes the activity with a result intent.
     */
    override fun onChanged(result: Any?) {
        val b2BPGActivity = this.target as B2BPGActivity
        val state = result as PaymentState
        if (state is PaymentState.Response) {
            val response = state.response
            val responseError = response.error
            // A non-blank error message from the response takes priority over the body and
            // finishes with that message.
            val errorMessage: String? = if (responseError == null) null else responseError.message
            val resultCode: String
            val message: String?
            if (!errorMessage.isNullOrBlank()) {
                val error = response.error
                message = if (error == null) null else error.message
                resultCode = "ERROR_B2B_API_RETURNED_ERROR"
            } else {
                val body = response.body
                // Only a body whose success field is exactly true is examined further. A false or
                // null success goes straight to the parse-error finish.
                if (body != null && (body.get("success") as Boolean?) == true) {
                    // intentUrl, redirectInfo.url, redirectInfo.method and type are all read from
                    // data.instrumentResponse. Each read walks the path again from the body.
                    val intentUrl = JsonBody.getOrNull(
                        JsonBody.getOrNull(body.get("data") as JSONObject?, "instrumentResponse") as JSONObject?,
                        "intentUrl"
                    ) as String?
                    val redirectUrl = JsonBody.getOrNull(
                        JsonBody.getOrNull(
                            JsonBody.getOrNull(body.get("data") as JSONObject?, "instrumentResponse") as JSONObject?,
                            "redirectInfo"
                        ) as JSONObject?,
                        "url"
                    ) as String?
                    val redirectMethod = JsonBody.getOrNull(
                        JsonBody.getOrNull(
                            JsonBody.getOrNull(body.get("data") as JSONObject?, "instrumentResponse") as JSONObject?,
                            "redirectInfo"
                        ) as JSONObject?,
                        "method"
                    ) as String?
                    val instrumentType = JsonBody.getOrNull(
                        JsonBody.getOrNull(body.get("data") as JSONObject?, "instrumentResponse") as JSONObject?,
                        "type"
                    ) as String?
                    if (!intentUrl.isNullOrBlank()) {
                        SdkLog.debug("B2BPGActivity", "handling intent URL")
                        val targetApp = response.targetApp
                        // A missing target app, or a missing package name on it, becomes an empty
                        // string, which the blank check below catches.
                        val targetPackage = (if (targetApp == null) null else targetApp.packageName) ?: ""
                        val uri = Uri.parse(intentUrl)
                        val startMessage = String.format("request activity start for result for uri = {%s}.", uri)
                        SdkLog.info("B2BPGActivity", startMessage)
                        // A blank package is logged to the view model as
                        // TARGET_APP_PACKAGE_NAME_NULL and finishes with an error.
                        if (targetPackage.isBlank()) {
                            // the view model is a lateinit property of the activity
                            if (b2BPGActivity.b2BPGViewModel == null) {
                                throw UninitializedPropertyAccessException("lateinit property b2BPGViewModel has not been initialized")
                            }
                            PaymentViewModel.logIntentFailure(uri?.toString(), targetPackage, "TARGET_APP_PACKAGE_NAME_NULL")
                            SdkLog.info("B2BPGActivity", "Target app package name is null")
                            b2BPGActivity.finishWithError("ERROR_TARGET_APP_PACKAGE_NAME_IS_NULL", null)
                        } else if (b2BPGActivity.deepLinkLaunched) {
                            SdkLog.info("B2BPGActivity", "Deep link was already launched")
                            return
                        }
                        val intent = Intent("android.intent.action.VIEW", uri)
                        intent.setPackage(targetPackage)
                        // A finishing activity starts nothing, and control falls to the return at
                        // the end of the intent branch.
                        if (!b2BPGActivity.isFinishing) {
                            val launchMessage = String.format("starting activity for intent = {%s}.", intent.toString())
                            SdkLog.info("B2BPGActivity", launchMessage)
                            // A null result means no activity in the target package handles this
                            // VIEW intent. That case is logged as INTENT_RESOLVE_ACTIVITY_NULL and
                            // finishes with an app-not-found error.
                            if (intent.resolveActivity(b2BPGActivity.packageManager) != null) {
                                if (b2BPGActivity.b2BPGViewModel == null) {
                                    throw UninitializedPropertyAccessException("lateinit property b2BPGViewModel has not been initialized")
                                }
                                val uriString = uri?.toString()
                                // The merchant package and signature are filled only when d is
                                // non-null; otherwise both are sent as empty strings.
                                val merchantPackage: String? =
                                    if (b2BPGActivity.d != null) SdkContext.appContext?.packageName else null
                                val signature: String? =
                                    if (b2BPGActivity.d == null) null else SdkContext.packageSignature()
                                val eventData = mapOf(
                                    "intentUri" to uriString,
                                    "targetPackageName" to targetPackage,
                                    "merchantAppId" to (merchantPackage ?: ""),
                                    "merchantPackageSignature" to (signature ?: "")
                                )
                                // Failures while resolving or sending the tracking event are
                                // caught and logged, so they do not stop the launch below.
                                try {
                                    val tracker = ServiceRegistry.getInstance().resolve(EventTracker::class.java)
                                    val event = tracker.newEvent("B2B_PG_OPEN_APP_FOR_INTENT_SUCCESS")
                                    for ((key, value) in eventData) {
                                        event.put(value, key)
                                    }
                                    tracker.send(event)
                                } catch (e: Exception) {
                                    SdkLog.error(e, "EventDebug", "error in send event")
                                }
                                // The target app's result comes back to the activity's
                                // onActivityResult with this request code.
                                b2BPGActivity.startActivityForResult(intent, 725)
                                // The flag is set only after startActivityForResult. The check
                                // against deepLinkLaunched then makes any later Response with a package return
                                // early instead of opening the target app again.
                                b2BPGActivity.deepLinkLaunched = true
                                return
                            }
                            if (b2BPGActivity.b2BPGViewModel == null) {
                                throw UninitializedPropertyAccessException("lateinit property b2BPGViewModel has not been initialized")
                            }
                            PaymentViewModel.logIntentFailure(uri?.toString(), targetPackage, "INTENT_RESOLVE_ACTIVITY_NULL")
                            b2BPGActivity.finishWithError("ERROR_APP_NOT_FOUND_WITH_GIVEN_PACKAGE_NAME", null)
                            return
                        }
                        return
                    }
                    // The redirect needs a non-blank URL and a method equal to GET in any case, so
                    // "get" passes. A POST redirect skips this branch and falls through to the UPI
                    // collect check.
                    if (!redirectUrl.isNullOrBlank() && redirectMethod.equals("GET", ignoreCase = true)) {
                        SdkLog.debug("B2BPGActivity", "handling redirect URL")
                        if (b2BPGActivity.b2BPGViewModel == null) {
                            throw UninitializedPropertyAccessException("lateinit property b2BPGViewModel has not been initialized")
                        }
                        val merchantPackage: String? =
                            if (b2BPGActivity.d != null) SdkContext.appContext?.packageName else null
                        val signature: String? =
                            if (b2BPGActivity.d == null) null else SdkContext.packageSignature()
                        val eventData = mapOf(
                            "url" to redirectUrl,
                            "merchantAppId" to (merchantPackage ?: ""),
                            "merchantPackageSignature" to (signature ?: "")
                        )
                        // As with the intent launch, event errors are only logged, and URL
                        // validation still runs.
                        try {
                            val tracker = ServiceRegistry.getInstance().resolve(EventTracker::class.java)
                            val event = tracker.newEvent("B2B_PG_WEBVIEW_OPENING_STARTED")
                            for ((key, value) in eventData) {
                                event.put(value, key)
                            }
                            tracker.send(event)
                        } catch (e: Exception) {
                            SdkLog.error(e, "EventDebug", "error in send event")
                        }
                        // only https URLs on a phonepe.com host without "javascript" are opened in the web view
                        if (!redirectUrl.isBlank()) {
                            var allowed = true
                            if (redirectUrl.length != 0) {
                                val lowerUrl = redirectUrl.lowercase(Locale.ROOT)
                                if (lowerUrl.startsWith("https://")) {
                                    val host = URL(redirectUrl).host
                                    if (host.endsWith(".phonepe.com", false)) {
                                        val lowerForScript = redirectUrl.lowercase(Locale.ROOT)
                                        // The "javascript" test is case-insensitive and covers the
                                        // whole URL, including path and query.
                                        if (lowerForScript.contains("javascript")) {
                                            allowed = false
                                        }
                                    } else {
                                        allowed = false
                                    }
                                } else {
                                    allowed = false
                                }
                            } else {
                                allowed = false
                            }
                            if (allowed) {
                                b2BPGActivity.webView.visibility = View.VISIBLE
                                b2BPGActivity.loadUrl(redirectUrl)
                                return
                            }
                        }
                        // A rejected or blank redirect finishes with the unsupported-URL code and
                        // passes the URL itself as the message.
                        b2BPGActivity.finishWithError("ERROR_UNSUPPORTED_WEB_VIEW_URL_ERROR", redirectUrl)
                        return
                    }
                    // equals on a nullable String returns false for a null type, so a missing type
                    // skips this branch.
                    if (instrumentType.equals("UPI_COLLECT", ignoreCase = true)) {
                        SdkLog.debug("B2BPGActivity", "handling UPI collect")
                        if (b2BPGActivity.b2BPGViewModel == null) {
                            throw UninitializedPropertyAccessException("lateinit property b2BPGViewModel has not been initialized")
                        }
                        try {
                            val tracker = ServiceRegistry.getInstance().resolve(EventTracker::class.java)
                            tracker.send(tracker.newEvent("B2B_PG_HANDLE_COLLECT"))
                        } catch (e: Exception) {
                            SdkLog.error(e, "EventDebug", "error in send event")
                        }
                        val viewModel = b2BPGActivity.b2BPGViewModel
                        if (viewModel == null) {
                            throw UninitializedPropertyAccessException("lateinit property b2BPGViewModel has not been initialized")
                        }
                        // UPI collect finishes through the view model's state with result "OK" and
                        // cancelled false, not through finishWithError.
                        viewModel.state.value = PaymentState.Completed("OK", false)
                        return
                    }
                    // Nothing in the body could be handled. A warning is logged only when the log
                    // config enables that level, and the activity then finishes with the parse
                    // error below.
                    val config = SdkLog.config
                    if (config != null && config.isEnabled(2)) {
                        Log.w("B2BPGActivity", "Not able to handle intent or redirect URL")
                    }
                }
                // Also reached when success is not true or the body is null.
                resultCode = "ERROR_SDK_NOT_ABLE_TO_PARSE_B2B_RESPONSE"
                message = null
            }
            // Shared exit for the API-error and parse-failure paths.
            b2BPGActivity.finishWithError(resultCode, message)
        } else if (state is PaymentState.Completed) {
            // The transaction result goes under key_txn_result first. Any state extras are merged
            // in afterwards, so an extra with the same key would replace it.
            val txnResult = state.result
            val intent = Intent()
            intent.putExtra("key_txn_result", txnResult)
            val extras = state.extras
            if (extras != null) {
                intent.putExtras(extras)
            }
            // cancelled is compared to true, so null counts as not cancelled.
            if (state.cancelled == true) {
                b2BPGActivity.finishWithResult(intent, Activity.RESULT_CANCELED)
            } else {
                b2BPGActivity.finishWithResult(intent, Activity.RESULT_OK)
            }
        }
    }

    /**
     * Takes the service from the provider and publishes it into the holder's reference, replacing
     * any earlier value.
     */
    override fun handle(provider: ValueProvider) {
        val holder = this.target as DeferredHolder
        val service = provider.get() as ProvidedService
        holder.reference.set(service)
    }

    /**
     * Dispatches a registry event to one listener. Kind 2 passes the snapshot's parameters to a
     * player listener; any other kind calls onEvent on an analytics callback, and target is not
     * used.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            2 -> {
                val snapshot = this.target as PlaybackSnapshot
                (listener as PlayerEvents.Listener).onParametersChanged(snapshot.parameters)
                return
            }
            else -> (listener as AnalyticsCallback).onEvent()
        }
    }

    /**
     * The task result is used only by kind 1. Kind 6 and the default branch read target, and the
     * default branch also reads the payload.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                // The function type is not checked at runtime here, so a target of the wrong arity
                // fails only when it is invoked.
                val callback = this.target as (Any?) -> Unit
                callback.invoke(result)
            }
            6 -> {
                // The job processes its own pending value; the task result is ignored.
                val job = target as SyncJob
                job.process(job.pending)
            }
            else -> {
                // A null payload leaves the store untouched and the new token is not announced.
                // Otherwise the value is stored before it is announced.
                val firebaseMessaging = this.target as FirebaseMessaging
                val payload = result as SuccessPayload?
                if (payload != null) {
                    ValueStore.store(payload.value)
                    firebaseMessaging.announceNewToken()
                }
            }
        }
    }

    /**
     * Counts the latch down once each time the continuation runs and returns null as the
     * continuation's result. The task is not inspected, so a thread waiting on the latch is
     * released by a finished task, whatever its outcome. With a count of 1, the first call
     * releases it.
     */
    override fun then(task: Task<Any?>): Any? {
        val countDownLatch = this.target as CountDownLatch
        countDownLatch.countDown()
        return null
    }
}
