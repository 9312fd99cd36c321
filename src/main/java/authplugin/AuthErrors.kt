/*
 * Builds the plugin's AuthError values: two fixed codes, plus exceptions converted through
 * auth.AuthErrors, with their details dropped.
 */
package authplugin

object AuthErrors {
    fun noUserError() = AuthMessages.AuthError("no-current-user", "No user is signed in.")

    fun noCredentialError() = AuthMessages.AuthError("invalid-credential", "No credential in the map.")

    fun fromException(e: Exception) = auth.AuthErrors.fromException(e).let { AuthMessages.AuthError(it.code, it.message) }
}
