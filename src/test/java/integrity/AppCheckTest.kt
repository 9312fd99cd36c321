/*
 * Runs the App Check attestation steps with executors that run work at once on the calling thread.
 * Each task is therefore complete when then returns, and its result can be read directly.
 */
package integrity

import app.callbacks.CallbackDispatcher
import attestation.AttestationProvider
import channel.handlers.PigeonMessageHandler
import com.google.firebase.appcheck.AppCheckBackend
import com.google.playintegrity.PlayIntegrityService
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import safetynet.JwsResponse
import safetynet.JwsResult

@RunWith(RobolectricTestRunner::class)
class AppCheckTest {
    private val direct = Executor { it.run() }
    private val safetyNet = AttestationProvider(direct, direct, AppCheckBackend())

    /**
     * Requests an integrity token for 42 and n1 through kind 0 and unwraps the response.
     */
    private fun integrityResponse() = PigeonMessageHandler(IntegrityTokenFetcher("42", PlayIntegrityService()), 0)
        .then(NonceResult("n1")).result

    @Test
    fun integrityTokenIsRequestedForProjectAndNonce() {
        // The token joins the two inputs with a dot.
        assertEquals("42.n1", integrityResponse().token())
    }

    @Test
    fun integrityTokenIsExchanged() {
        // The exchanged token is the PLAY_INTEGRITY prefix followed by the hex hash code of 42.n1.
        val task = CallbackDispatcher(IntegrityProvider(direct, AppCheckBackend()), 13).then(integrityResponse())
        assertEquals("PLAY_INTEGRITY:" + Integer.toHexString("42.n1".hashCode()), (task.result as AppCheckBackend.Response).token)
    }

    @Test
    fun safetyNetAttestationBecomesAppCheckToken() {
        val task = CallbackDispatcher(safetyNet, 0).then(JwsResponse(JwsResult("jws")))
        assertEquals("SAFETY_NET:" + Integer.toHexString("jws".hashCode()), task.result)
    }

    @Test(expected = IllegalArgumentException::class)
    fun emptyJwsFailsTheCheck() {
        // An empty JWS throws IllegalArgumentException synchronously from then.
        CallbackDispatcher(safetyNet, 0).then(JwsResponse(JwsResult("")))
    }
}
