package authplugin

import com.google.android.gms.common.api.ApiException

object AuthErrors {
    fun noUserError() = AuthMessages.AuthError("no-current-user", "No user is signed in.")

    fun noCredentialError() = AuthMessages.AuthError("invalid-credential", "No credential in the map.")

    fun fromException(e: Exception) = AuthMessages.AuthError((e as? ApiException)?.statusCode?.toString() ?: "unknown", e.message)
}
