// Stand-in for Firebase Auth's GenericIdpActivity (Google's sign-in service): broadcasts a provider sign-in.
package com.google.firebase.auth.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import broadcast.LocalBroadcasts

class GenericIdpActivity : Activity() {
    /**
     * Broadcasts at once, with none of the library's browser sign-in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcasts.getInstance(this)
            .sendBroadcast(Intent("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT").putExtras(intent))
        finish()
    }
}
