// Stand-in for Cloud Firestore's DocumentReference: its firestore in b.
package com.google.firebase.firestore

class l_2(val b: FirebaseFirestore)
