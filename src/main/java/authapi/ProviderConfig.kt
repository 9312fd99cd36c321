/*
 * Builds a Bundle of provider settings: the provider id goes in at construction, under the same
 * key that IdpResultReceiver reads, and custom parameters go in on request.
 */
package authapi

import android.os.Bundle

class ProviderConfig private constructor(providerId: String) {
    val params = Bundle().apply { putString("com.google.firebase.auth.KEY_PROVIDER_ID", providerId) }

    /**
     * Each map entry becomes a string extra; calling again replaces the earlier nested bundle,
     * because both calls use one key.
     */
    fun addCustomParameters(parameters: Map<String, String>) =
        params.putBundle("com.google.firebase.auth.KEY_CUSTOM_PARAMS", Bundle().apply { parameters.forEach(::putString) })

    companion object {
        fun newBuilder(providerId: String) = ProviderConfig(providerId)
    }
}
