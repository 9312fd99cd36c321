// Stand-in for Cloud Firestore's FirebaseFirestore (the client of Google's cloud database).
package com.google.firebase.firestore

class FirebaseFirestore
