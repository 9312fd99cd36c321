// Stand-in for Cloud Firestore's QuerySnapshot: what it is built with.
package com.google.firebase.firestore

import snapshots.QueryViewState

class k_2(val query: i_2, val viewState: QueryViewState, val firestore: FirebaseFirestore)
