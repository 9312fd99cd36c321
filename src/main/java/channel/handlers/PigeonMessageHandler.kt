/*
 * Routes callbacks from several libraries (authentication, maps, preferences, video, WebView,
 * crash reporting, integrity checks, Firestore) to one object stored in target, through a single
 * class that implements all their interfaces. dispatchCall and onComponentAvailable use handlerId
 * to pick the branch and the cast for target. Every other method has exactly one meaning and casts
 * target to the one type it needs. dispatchCall reads its arguments by position from the incoming
 * message list. It answers through result, either directly or through a typed reply object, and a
 * failure in the library call becomes the error list built by the matching wrapError helper.
 */
package channel.handlers

import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebStorage

import androidx.credentials.playservices.HiddenActivity

import apptokens.TokenSource

import auth.AuthErrors
import auth.AuthMessages
import auth.MultiFactorApiImpl
import auth.ResolverCallReply
import auth.ResolverTaskListener
import auth.UserApiImpl
import auth.UserCallReply
import auth.UserTaskListener

import authapi.MultiFactorAssertion
import authapi.PhoneAssertion
import authapi.PhoneCredential
import authapi.ProviderConfig
import authapi.SignInResolver

import authinternal.IdpResultReceiver
import authinternal.InternalAuthSource
import authinternal.PendingLinkStore

import bridge.ChannelBridge

import broadcast.LocalBroadcasts

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzach
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.GenericIdpActivity

import components.ComponentProvider
import components.DeferredValue

import controllers.RetryPolicy

import crash.NativeComponent
import crash.NativeComponentHolder

import errors.ErrorCallback
import errors.ErrorInfo

import errorutil.WebViewErrors

import events.ListenerGroup

import eventstore.EventStore

import integrity.IntegrityTokenFetcher
import integrity.NonceResult

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import java.util.Objects

import keys.KeyEventMessenger
import keys.PendingKeyResponse

import mapmodel.RemoteCallException

import maps.MapController
import maps.MapsInitializerApiImpl
import maps.MapsMessages
import maps.RendererInitReply

import mapsdk.MapsSetup

import media.PlayerUpdate

import messaging.MessageChannel
import messaging.MessageReply
import messaging.MethodBridge

import org.json.JSONException
import org.json.JSONObject

import paths.PathApiImpl
import paths.PathMessages

import player.PlayerEvents

import plugin.PluginApiImpl
import plugin.PluginCallReply
import plugin.PluginMessages

import prefs.AsyncPrefsApi
import prefs.LegacyPrefsApiImpl
import prefs.PrefsMessages
import prefs.PrefsOptions

import reporting.DroppedEvents

import session.CredentialsHost

import snapshots.QueryViewState

import support.BackgroundTask
import support.ViewMatcher

import tokens.AuthProviderHolder

import util.ListHelpers

import video.VideoMessages
import video.VideoPlayerPlugin

import webview.CustomViewCallbackApi
import webview.WebChromeClientApi
import webview.WebChromeClientApiImpl
import webview.WebStorageApi

import work.Scheduler

/**
 * target is the receiver that every callback works on, and each method casts it unchecked, so a
 * target of the wrong type throws ClassCastException at the call. handlerId is read only by
 * dispatchCall and onComponentAvailable.
 */
class PigeonMessageHandler(val target: Any, val handlerId: Int) : OnFailureListener,
    ListenerGroup.Event, ViewMatcher.Predicate, ErrorCallback, Scheduler.Callback, EventStore.Transform,
    SuccessContinuation<Any?, IntegrityTokenResponse>, DeferredValue.Handler, Continuation<Any?, Any?>,
    MessageChannel.Handler, MessageChannel.Reply, VideoPlayerPlugin.Listener, ChannelBridge.Handler {

    /**
     * Reports whether the framework handled a key event, based on the "handled" boolean in the
     * JSON reply.
     */
    override fun onKeyEventReply(reply: Any?) {
        val responseHandler = target as KeyEventMessenger.ResponseHandler
        // A null reply, or JSON without a readable "handled" boolean, leaves this false, so the
        // event counts as unhandled. The callback is still invoked once.
        var handled = false
        if (reply != null) {
            try {
                handled = (reply as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e(
                    "KeyEventChannel",
                    "Unable to unpack JSON message: $e"
                )
            }
        }
        (responseHandler as PendingKeyResponse).callback.onHandled(handled)
    }

    /**
     * Each row of the cursor is expected to hold an int in column 0 and a string in column 1. The
     * rows are read in order from the cursor's current position.
     */
    override fun apply(cursor: Any?): Any? {
        val eventStore = target as EventStore
        (cursor as Cursor).apply {
            while (moveToNext()) {
                // Every row is recorded as a dropped event with the max-retries reason. The
                // cursor's column 0 becomes the int argument and column 1 becomes the string
                // argument.
                eventStore.recordDroppedEvent(
                    getInt(0),
                    DroppedEvents.Reason.MAX_RETRIES_REACHED,
                    getString(1)
                )
            }
        }
        // The Transform result is unused here, so null is returned after all rows are consumed.
        return null
    }

    /**
     * Indicates whether the view is an instance of at least one of the configured classes.
     */
    override fun matchesAnyViewClass(view: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val viewClasses = target as Array<Class<*>>
        // isInstance also matches subclasses, so a view matches a configured base class. An empty
        // array matches nothing and returns false.
        for (viewClass in viewClasses) {
            if (viewClass.isInstance(view)) {
                return true
            }
        }
        return false
    }

    /**
     * message is a positional argument list, except in the case that takes no arguments. The arm
     * of the when is chosen by handlerId.
     */
    @Suppress("UNCHECKED_CAST")
    override fun dispatchCall(message: Any?, result: MessageReply) {
        when (handlerId) {
            12 -> {
                // Starts a web-based provider link for the current user of the given app, driven
                // by a broadcast receiver and a completion task.
                val hostApi = target as AuthMessages.UserHostApi
                val list = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val app = args[0] as AuthMessages.AppInfo?
                val provider = args[1] as AuthMessages.SignInProvider
                val reply = UserCallReply(list, result)
                val userApi = hostApi as UserApiImpl
                val user = UserApiImpl.currentUser(app)
                val builder = ProviderConfig.newBuilder(provider.providerId)
                val scopes = provider.scopes
                val params = builder.params
                if (scopes != null) {
                    // Scopes travel in the params bundle under this key, and that bundle is later
                    // copied into the launching intent's extras.
                    params.putStringArrayList("com.google.firebase.auth.KEY_PROVIDER_SCOPES", ArrayList(scopes))
                }
                val customParameters = provider.customParameters
                if (customParameters != null) {
                    builder.addCustomParameters(customParameters)
                }
                val activity = userApi.activity
                // Without an attached activity this throws before any receiver is registered or
                // any state is changed.
                Preconditions.checkNotNull(activity)
                val auth = FirebaseAuth.getInstance(user.getApp())
                val source = TaskCompletionSource<Any?>()
                val linkState = auth.linkStateHolder.linkState
                // Only one provider flow may be pending; otherwise the call fails right away.
                var started = false
                if (!linkState.inProgress) {
                    // The receiver is given source, whose task is what the caller waits on when
                    // the flow starts. It listens on local broadcasts for the auth intent action.
                    val receiver = IdpResultReceiver(linkState, activity, source, auth, user)
                    linkState.receiver = receiver
                    LocalBroadcasts.getInstance(activity)
                        .registerReceiver(receiver, IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"))
                    // The flag is set only after the receiver is registered. Any later call made
                    // while it stays true takes the failed-task path below.
                    linkState.inProgress = true
                    started = true
                }
                val task: Task<Any?>
                if (!started) {
                    // The already-pending case does not launch anything. It completes at once with
                    // an exception task built from a fixed status code.
                    task = Tasks.forException(zzach.zza(Status(17057)))
                } else {
                    // The pending link state is saved to the application context before the
                    // provider activity starts.
                    PendingLinkStore.persist(activity.applicationContext, auth, user)
                    val intent = Intent("com.google.firebase.auth.internal.NONGMSCORE_LINK")
                    intent.setClass(activity, GenericIdpActivity::class.java)
                    // The package and class are set explicitly, so the intent goes to this app's
                    // own GenericIdpActivity.
                    intent.setPackage(activity.packageName)
                    intent.putExtras(params)
                    activity.startActivity(intent)
                    task = source.task
                }
                // Both the failed and the started paths report to the caller through the same
                // listener wrapping reply.
                task.addOnCompleteListener(UserTaskListener(reply, 3))
            }

            // Completes a multi-factor sign-in by resolving a stored resolver with an assertion.
            13 -> {
                target as AuthMessages.MultiFactorResolverHostApi
                val list = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val resolverId = args[0] as String?
                val credentialArgs = args[1] as AuthMessages.PhoneCredentialArgs?
                val assertionId = args[2] as String?
                val reply = ResolverCallReply(list, result)
                // Resolvers are kept in a static map by id. An unknown or null id gives a
                // "Resolver not found" error reply, and nothing is resolved.
                val resolver = MultiFactorApiImpl.resolvers[resolverId] as SignInResolver?
                if (resolver == null) {
                    reply.error(AuthErrors.fromException(Exception("Resolver not found")))
                } else {
                    // Phone credential arguments take precedence. Only when they are null is the
                    // assertion looked up by assertionId, which may itself yield null.
                    val assertion: MultiFactorAssertion? = if (credentialArgs != null) {
                        PhoneAssertion(PhoneCredential.create(credentialArgs.verificationId, credentialArgs.smsCode))
                    } else {
                        MultiFactorApiImpl.assertions[assertionId] as MultiFactorAssertion?
                    }
                    resolver.resolveSignIn(assertion).addOnCompleteListener(ResolverTaskListener(reply, 1))
                }
            }

            14 -> {
                val hostApi = target as PluginMessages.HostApi
                val list = ArrayList<Any?>()
                val args = message as ArrayList<*>
                // name and options are handed unchanged to the background task together with the
                // completion source.
                val name = args[0] as String?
                val options = args[1] as PluginMessages.CallOptions?
                val reply = PluginCallReply(list, result)
                val api = hostApi as PluginApiImpl
                val source = TaskCompletionSource<Any?>()
                // The call runs on the shared pool; the task's outcome is forwarded to the reply.
                FlutterFirebasePlugin.cachedThreadPool.execute(BackgroundTask(api, options, name, source, 3))
                PluginApiImpl.completeWith(source, reply)
            }

            // Initializes the maps renderer at most once, answering later through the stored
            // pending reply.
            16 -> {
                val initializerApi = target as MapsMessages.InitializerApi
                val list = ArrayList<Any?>()
                val rendererType = (message as ArrayList<*>)[0] as MapsMessages.RendererType?
                val reply = RendererInitReply(list, result)
                val impl = initializerApi as MapsInitializerApiImpl
                // Both checks are needed. done covers a finished initialization, and the static
                // pendingReply rejects a second call that arrives while the first is still in
                // flight.
                if (!impl.done && MapsInitializerApiImpl.pendingReply == null) {
                    MapsInitializerApiImpl.pendingReply = reply
                    // First enum value maps to 1, second to 2, anything else (or none) to 0.
                    var renderer = 0
                    if (rendererType != null) {
                        val ordinal = rendererType.ordinal
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                // For example, a message carrying the second enum value (ordinal
                                // 1) passes renderer 2 to initialize. A null rendererType passes
                                // 0.
                                renderer = 2
                            }
                        } else {
                            renderer = 1
                        }
                    }
                    // impl is passed along with its context and the chosen renderer number.
                    MapsSetup.initialize(impl.context, renderer, impl)
                } else {
                    reply.error(
                        MapsMessages.ApiError(
                            null, "Renderer already initialized",
                            "Renderer initialization called multiple times"
                        )
                    )
                }
            }

            // Returns the boolean flag reported by the map's UI settings delegate.
            17 -> {
                val mapsApi = target as MapsMessages.MapsApi
                var list = ArrayList<Any?>()
                try {
                    val googleMap = (mapsApi as MapController).googleMap
                    // A missing map throws here, and the outer catch turns that into an error
                    // list, not a crash.
                    Objects.requireNonNull(googleMap)
                    val uiSettings = googleMap.uiSettings()
                    val enabled: Boolean
                    try {
                        enabled = uiSettings.delegate.isFeatureEnabled()
                    } catch (e: RemoteException) {
                        // Remote failures are rewrapped so that the outer catch reports them like
                        // any other failure.
                        throw RemoteCallException(e)
                    }
                    list.add(0, enabled)
                } catch (e: Throwable) {
                    list = MapsMessages.wrapError(e)
                }
                result.send(list)
            }

            // Replies with the path of the app's cache directory as a single-element list.
            18 -> {
                val pathApi = target as PathMessages.PathApi
                var list = ArrayList<Any?>()
                try {
                    list.add(0, (pathApi as PathApiImpl).context.cacheDir.path)
                } catch (e: Throwable) {
                    list = PathMessages.wrapError(e)
                }
                result.send(list)
            }

            // Stores a string through the legacy preferences API and replies with that call's
            // return value.
            19 -> {
                val prefsApi = target as PrefsMessages.PrefsApi
                var list = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val key = args[0] as String?
                val value = args[1] as String?
                try {
                    list.add(0, (prefsApi as LegacyPrefsApiImpl).putString(key, value))
                } catch (e: Throwable) {
                    list = PrefsMessages.wrapError(e)
                }
                result.send(list)
            }

            // The argument casts run before the try, so only failures from putLong itself are
            // turned into an error reply.
            20 -> {
                val prefsApi = target as AsyncPrefsApi
                val args = message as List<Any?>
                val key = args[0] as String
                val value = args[1] as Long
                val options = args[2] as PrefsOptions
                val reply: List<Any?> = try {
                    prefsApi.putLong(key, value, options)
                    // On success the reply is a list holding a single null.
                    ListHelpers.singletonOf(null)
                } catch (e: Throwable) {
                    ListHelpers.wrapError(e)
                }
                result.send(reply)
            }

            // Starts playback of the player registered for the given texture id.
            21 -> {
                val playerApi = target as VideoMessages.PlayerApi
                var list = ArrayList<Any?>()
                val textureId = (message as ArrayList<*>)[0] as Long?
                try {
                    // If looking up the player for textureId fails, the exception becomes an error
                    // reply through VideoMessages.wrapError.
                    val player = (playerApi as VideoPlayerPlugin).playerFor(textureId).player
                    player.setPlaying(true)
                    list.add(0, null)
                } catch (e: Throwable) {
                    list = VideoMessages.wrapError(e)
                }
                result.send(list)
            }

            // Notifies the WebView that the custom view passed in as the first argument has been
            // hidden.
            23 -> {
                target as CustomViewCallbackApi
                val args = message as List<Any?>
                val callback = args[0] as WebChromeClient.CustomViewCallback
                val reply: List<Any?> = try {
                    callback.onCustomViewHidden()
                    ListHelpers.singletonOf(null)
                } catch (t: Throwable) {
                    WebViewErrors.wrapError(t)
                }
                result.send(reply)
            }

            // Stores the boolean on the client instance, which reads it later as a synchronous
            // return value.
            24 -> {
                target as WebChromeClientApi
                val args = message as List<Any?>
                val client = args[0] as WebChromeClientApiImpl.ClientImpl
                val bool = args[1] as Boolean
                val reply: List<Any?> = try {
                    client.synchronousReturnValue = bool
                    ListHelpers.singletonOf(null)
                } catch (t: Throwable) {
                    WebViewErrors.wrapError(t)
                }
                result.send(reply)
            }

            else -> {
                target as WebStorageApi
                val args = message as List<Any?>
                val storage = args[0] as WebStorage
                val reply: List<Any?> = try {
                    storage.deleteAllData()
                    ListHelpers.singletonOf(null)
                } catch (t: Throwable) {
                    WebViewErrors.wrapError(t)
                }
                result.send(reply)
            }
        }
    }

    /**
     * Forwards the error to the method bridge, using its string form as the code and its details
     * as the message. No details object is passed.
     */
    override fun onError(error: ErrorInfo) {
        val bridgeResult = target as MethodBridge.Result
        bridgeResult.error(error.toString(), error.details(), null)
    }

    /**
     * Called when a deferred component becomes available, and stores the component on the holder
     * that handlerId selects.
     */
    override fun onComponentAvailable(provider: ComponentProvider) {
        when (handlerId) {
            7 -> {
                val holder = target as NativeComponentHolder
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d(
                        "FirebaseCrashlytics",
                        "Crashlytics native component now available.",
                        null
                    )
                }
                // provider.get() may be null, which clears the stored native component.
                holder.component.set(provider.get() as NativeComponent?)
            }

            8 -> {
                val holder = target as AuthProviderHolder
                holder.authSource.set(provider.get() as InternalAuthSource?)
            }

            else -> {
                val holder = target as CredentialsHost
                // Locking the holder makes the assignment and the listener registration one step
                // for any code that also synchronizes on the holder.
                synchronized(holder) {
                    // A null token source is stored as-is, and no listener is added for it.
                    val tokenSource = provider.get() as TokenSource?
                    holder.tokenSource = tokenSource
                    if (tokenSource != null) {
                        tokenSource.addTokenListener(holder.tokenListener)
                    }
                }
            }
        }
    }

    /**
     * Receives one listener at a time and passes it the same update held in target.
     */
    override operator fun invoke(listener: Any?) {
        val update = target as PlayerUpdate
        (listener as PlayerEvents.Listener).onUpdate(update)
    }

    override fun onFailure(e: Exception) {
        // Handle callback failure while beginning sign in.
        val activity = target as HiddenActivity
        // Only an ApiException whose status code is in the retry policy's list maps to
        // GET_INTERRUPTED. Every other exception, of any type, maps to GET_NO_CREDENTIALS.
        val errStatusCode: String = if (e is ApiException
            && RetryPolicy.retryableCodes.contains(e.statusCode)
        ) {
            "GET_INTERRUPTED"
        } else {
            "GET_NO_CREDENTIALS"
        }
        // The non-null assertion throws if the activity has no result receiver when the failure
        // arrives.
        activity.setupFailure(
            activity.resultReceiver!!,
            errStatusCode,
            "During begin sign in, failure response from one tap: " + e.message
        )
    }

    /**
     * A success continuation that turns the nonce from the previous task into an integrity token
     * request, so the returned task chains the two steps.
     */
    override fun then(result: Any?): Task<IntegrityTokenResponse> {
        val fetcher = target as IntegrityTokenFetcher
        val nonceResult = result as NonceResult
        // The project number is widened to Long for the builder, and the nonce comes unchanged
        // from the previous step's result.
        val tokenRequest = IntegrityTokenRequest.builder()
            .setCloudProjectNumber(fetcher.projectNumber.toLong())
            .setNonce(nonceResult.nonce)
            .build()

        return fetcher.integrityManager.requestIntegrityToken(tokenRequest)
    }

    /**
     * Builds a query snapshot from a completed task's view state, using a fresh Query with the
     * same path and Firestore instance.
     */
    override fun then(task: Task<Any?>): Any? {
        val query = target as com.google.firebase.firestore.Query
        val firebaseFirestore = query.firestore
        return com.google.firebase.firestore.QuerySnapshot(
            com.google.firebase.firestore.Query(query.path, firebaseFirestore), task.result as QueryViewState, firebaseFirestore
        )
    }
}
