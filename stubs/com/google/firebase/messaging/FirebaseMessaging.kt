// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Google's push client): its app, its
// auto-init state and the announcement of a newly stored token.
package com.google.firebase.messaging

import com.google.firebase.FirebaseApp

class FirebaseMessaging(val firebaseApp: FirebaseApp) {

    /** The auto-init state. */
    val autoInit = AutoInit(firebaseApp)

    /** How many newly stored tokens were announced. */
    var announcedTokens = 0
        private set

    /** Announces a newly stored token. */
    fun announceNewToken() {
        announcedTokens++
    }

    class AutoInit(private val app: FirebaseApp) {
        private var loaded = false

        /** The auto-init setting; null defers to the app's data-collection default. */
        var autoInitEnabled: Boolean? = null

        /** Loads the setting from the app's options, once. */
        fun initialize() {
            if (!loaded) {
                // Read from the app's option map, whereas the library reads shared preferences and
                // the manifest.
                autoInitEnabled = app.options["messagingAutoInitEnabled"] as Boolean?
                loaded = true
            }
        }
    }
}
