// Stand-in for Cloud Firestore's DocumentSnapshot: what it is built with.
package com.google.firebase.firestore

import model.DocKey
import model.StoredDocument

class DocumentSnapshot(
    val firestore: FirebaseFirestore,
    val key: DocKey,
    val document: StoredDocument?,
    val fromCache: Boolean,
    val hasPendingWrites: Boolean
)
