/*
 * A Callable that, when run, exchanges the token's string at the backend as PLAY_INTEGRITY and
 * returns the backend's response; construction does no work.
 */
package integrity

import com.google.firebase.appcheck.AppCheckBackend
import java.util.concurrent.Callable

/** Exchanges a Play Integrity token at the provider's App Check backend. */
class TokenExchange(
    private val provider: IntegrityProvider,
    private val token: IntegrityToken
) : Callable<AppCheckBackend.Response> {
    override fun call() = provider.backend.exchange("PLAY_INTEGRITY", token.token)
}
