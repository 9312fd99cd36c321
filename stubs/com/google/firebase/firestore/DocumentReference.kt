// Stand-in for Cloud Firestore's DocumentReference: its firestore.
package com.google.firebase.firestore

class DocumentReference(val firestore: FirebaseFirestore)
