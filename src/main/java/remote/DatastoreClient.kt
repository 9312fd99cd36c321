/*
 * Carries the auth and App Check token providers. invalidateToken clears a provider's cached
 * token, and it stays null until something assigns it again.
 */
package remote

/** The client of the Firestore backend, with the [credentials] its calls carry. */
class DatastoreClient(val credentials: Credentials) {
    class Credentials(val authProvider: TokenProvider, val appCheckProvider: TokenProvider)

    /** Holds a token until it is invalidated. */
    class TokenProvider(var cachedToken: String?) {
        fun invalidateToken() {
            cachedToken = null
        }
    }
}
