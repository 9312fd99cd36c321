// Stand-in for Cloud Firestore's Query: the query's path and its firestore.
package com.google.firebase.firestore

class Query(val path: String, val firestore: FirebaseFirestore)
