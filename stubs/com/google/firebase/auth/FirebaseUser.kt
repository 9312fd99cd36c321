// Stand-in for Firebase Auth's FirebaseUser (Google's sign-in service): a user and its providers.
package com.google.firebase.auth

import com.google.firebase.FirebaseApp

class FirebaseUser(private val app: FirebaseApp, val uid: String) {
    val providers = ArrayList<String>()

    fun getApp() = app
}
