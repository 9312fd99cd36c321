// Stand-in for Cloud Firestore's FirebaseFirestoreException: its code in a.
package com.google.firebase.firestore

class f_2(message: String, val a: a_2) : Exception(message) {
    enum class a_2 { ABORTED, UNAUTHENTICATED }
}
