/*
 * Builds a Credential from the map's providerId entry; an absent or null entry gives null.
 */
package authplugin

import com.google.firebase.auth.FirebaseAuth

object CredentialConverter {
    fun fromMap(map: Map<String, Any?>) = (map["providerId"] as String?)?.let(FirebaseAuth::Credential)
}
