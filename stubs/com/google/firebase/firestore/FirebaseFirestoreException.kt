// Stand-in for Cloud Firestore's FirebaseFirestoreException: its code.
package com.google.firebase.firestore

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    /**
     * Holds only two of the library's codes.
     */
    enum class Code { ABORTED, UNAUTHENTICATED }
}
