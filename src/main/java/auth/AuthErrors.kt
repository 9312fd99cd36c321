/*
 * Converts exceptions to errors.ApiException: a Play services status code becomes the code as
 * text, and any other exception gets unknown.
 */
package auth

import com.google.android.gms.common.api.ApiException

object AuthErrors {
    fun fromException(e: Exception) =
        errors.ApiException((e as? ApiException)?.statusCode?.toString() ?: "unknown", e.message, null)
}
