// Stand-in for Cloud Firestore's QuerySnapshot: what it is built with.
package com.google.firebase.firestore

import snapshots.QueryViewState

class QuerySnapshot(val query: Query, val viewState: QueryViewState, val firestore: FirebaseFirestore)
