// Stand-in for Firebase Auth's FirebaseAuth (Google's sign-in service): users, linking, pending sign-in.
package com.google.firebase.auth

import android.content.BroadcastReceiver
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor(val app: FirebaseApp) {
    var currentUser: FirebaseUser? = null
    val linkStateHolder = LinkStateHolder()

    /**
     * Resolves at once and re-adds an already linked provider, whereas the library's link is a
     * server call that can fail.
     */
    fun linkWithCredential(user: FirebaseUser, credential: Credential): Task<Any?> {
        user.providers.add(credential.provider)
        return Tasks.forResult(user)
    }

    class Credential(val provider: String)

    class LinkStateHolder {
        val linkState = LinkState()
    }

    class LinkState {
        var inProgress = false
        var receiver: BroadcastReceiver? = null
    }

    companion object {
        private val instances = HashMap<FirebaseApp, FirebaseAuth>()

        @Synchronized
        fun getInstance(app: FirebaseApp) = instances.getOrPut(app) { FirebaseAuth(app) }
    }
}
