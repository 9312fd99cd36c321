/*
 * Drives the auth plugin's handlers under Robolectric with real Firebase objects and checks the
 * replies that RecordingReply keeps. Each test builds a dispatcher around one target and kind,
 * then sends the argument list a host would send. The main looper is idled so that callbacks of
 * completed tasks reply before the assertions read reply.last.
 */
package auth

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import androidx.credentials.playservices.HiddenActivity
import app.dispatch.ReplyDispatcher
import authapi.SignInResolver
import authcore.StoredHandle
import authplugin.SessionStore
import channel.handlers.PigeonMessageHandler
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.GenericIdpActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.RecordingReply

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val reply = RecordingReply()

    /**
     * Creates a user for the app, makes it the app's current user and returns it for later
     * equality checks.
     */
    private fun signIn(app: FirebaseApp) = FirebaseUser(app, "u").also { FirebaseAuth.getInstance(app).currentUser = it }

    /**
     * Error replies are lists whose first element is the code; this reads that element from the
     * last reply.
     */
    private fun code() = (reply.last as List<*>)[0]

    /**
     * Runs all work queued on the main looper so far, so that replies from completed tasks are
     * recorded.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun linkCredential() {
        val app = FirebaseApp.initializeApp("link", mapOf())
        // Each call sends the app descriptor and a credential map to ReplyDispatcher kind 13,
        // which links the credential.
        val link = { map: Map<String, Any?> -> ReplyDispatcher(null, 13).onMessage(arrayListOf(authplugin.AuthMessages.AppDescriptor("link"), map), reply) }
        // With no signed-in user, linking fails with no-current-user.
        link(mapOf("providerId" to "password"))
        assertEquals("no-current-user", code())
        val user = signIn(app)
        // A map without providerId is rejected as invalid-credential.
        link(mapOf())
        assertEquals("invalid-credential", code())
        // A password credential links asynchronously. After idling, the reply holds the user and
        // the user's providers include password.
        link(mapOf("providerId" to "password"))
        idle()
        assertEquals(listOf(user), reply.last)
        assertEquals(listOf("password"), user.providers)
    }

    @Test
    fun sessionHandle() {
        val source = TaskCompletionSource<String>()
        SessionStore.handles["s"] = StoredHandle(source)
        // Kind 14 completes the stored source for s with the string 42 and replies [null].
        ReplyDispatcher(null, 14).onMessage(arrayListOf("s", "42"), reply)
        assertEquals(listOf(null), reply.last)
        assertEquals("42", source.task.result)
    }

    @Test
    fun linkWithProvider() {
        val user = signIn(FirebaseApp.initializeApp("idp", mapOf()))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val args = arrayListOf(AuthMessages.AppInfo("idp"), AuthMessages.SignInProvider("github.com", listOf("repo"), null))
        val handler = PigeonMessageHandler(UserApiImpl(activity), 12)
        // The second identical call is answered with code 17057 while the first waits for the
        // activity it started.
        handler.dispatchCall(args, reply)
        handler.dispatchCall(args, reply)
        idle()
        assertEquals("17057", code())
        // Running the activity that the first call started lets that call finish, so the reply
        // becomes the user with github.com linked.
        Robolectric.buildActivity(GenericIdpActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        idle()
        assertEquals(listOf(user), reply.last)
        assertEquals(listOf("github.com"), user.providers)
    }

    @Test
    fun resolveSignIn() {
        val user = signIn(FirebaseApp.initializeApp("mfa", mapOf()))
        // Registers a resolver under r1. An unknown id gets the reply unknown, "Resolver not
        // found" and null details.
        MultiFactorApiImpl.resolvers["r1"] = SignInResolver(FirebaseAuth.getInstance(user.getApp()), user, "phone")
        val resolve = { id: String -> PigeonMessageHandler(MultiFactorApiImpl, 13).dispatchCall(arrayListOf(id, AuthMessages.PhoneCredentialArgs("v", "1"), null), reply) }
        resolve("r9")
        assertEquals(listOf("unknown", "Resolver not found", null), reply.last)
        resolve("r1")
        idle()
        assertEquals(listOf(user), reply.last)
    }

    @Test
    fun credentialFailure() {
        val types = ArrayList<String?>()
        val activity = HiddenActivity()
        // The receiver collects the TYPE string carried by each failure result.
        activity.resultReceiver = object : ResultReceiver(null) {
            override fun onReceiveResult(code: Int, data: Bundle) { types.add(data.getString("TYPE")) }
        }
        // Status 7 yields GET_INTERRUPTED and status 16 yields GET_NO_CREDENTIALS, in call order.
        PigeonMessageHandler(activity, 0).onFailure(ApiException(Status(7)))
        PigeonMessageHandler(activity, 0).onFailure(ApiException(Status(16)))
        assertEquals(listOf("GET_INTERRUPTED", "GET_NO_CREDENTIALS"), types)
    }
}
