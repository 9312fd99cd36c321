/*
 * tokenListener writes each issued token into the volatile token field, so every thread sees the
 * latest one.
 */
package session

import apptokens.TokenSource

/** Keeps the token source and the latest token it issued. */
class CredentialsHost {
    var tokenSource: TokenSource? = null
    @Volatile
    var token: String? = null
    val tokenListener: (String) -> Unit = { token = it }
}
