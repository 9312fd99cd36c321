// Stand-in for Firebase App Check's exchange backend (Google's server): answers an attestation of a
// given type with an App Check token derived from the type and the attestation.
package com.google.firebase.appcheck

class AppCheckBackend {
    class Response(val token: String)

    /**
     * Makes no network call; the token is computed locally.
     */
    fun exchange(attestationType: String, attestation: String) =
        Response(attestationType + ":" + Integer.toHexString(attestation.hashCode()))
}
