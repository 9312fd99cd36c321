/*
 * Keeps the app context globally and derives the package signature from it. It reads the package's
 * signatures with the deprecated GET_SIGNATURES flag and hashes the first certificate's bytes with
 * SHA-256. It then Base64-encodes the 32-byte digest on a single line, with no line breaks.
 */
package sdkcore

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

object SdkContext {
    /** The merchant app's context, set when the SDK starts. */
    var appContext: Context? = null

    /** Base64 SHA-256 of the app's first signing certificate, or null without a context or signature. */
    fun packageSignature(): String? {
        val context = appContext ?: return null
        @Suppress("DEPRECATION")
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        @Suppress("DEPRECATION")
        val certificate = info.signatures?.firstOrNull() ?: return null
        val digest = MessageDigest.getInstance("SHA-256").digest(certificate.toByteArray())
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }
}
