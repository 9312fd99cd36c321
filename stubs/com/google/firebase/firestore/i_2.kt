// Stand-in for Cloud Firestore's Query: the query's path in a, its firestore in b.
package com.google.firebase.firestore

class i_2(val a: String, val b: FirebaseFirestore)
