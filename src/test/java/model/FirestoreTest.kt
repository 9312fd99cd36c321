/*
 * Checks how Firestore continuations turn lookup results into snapshots, transaction records and
 * decoded documents. run wraps a value in a task that is already complete and passes it to the
 * continuation chosen by the target and kind. Each call therefore finishes synchronously and
 * returns its value or throws directly.
 */
package model

import app.callbacks.CallbackDispatcher
import channel.handlers.PigeonMessageHandler
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.*
import com.google.protobuf.Timestamp
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import protos.LookupResponse
import remote.DatastoreClient
import snapshots.QueryViewState
import transactions.TxState

@RunWith(RobolectricTestRunner::class)
class FirestoreTest {
    private val firestore = FirebaseFirestore()
    private val auth = DatastoreClient.TokenProvider("a")
    private val appCheck = DatastoreClient.TokenProvider("c")
    private val client = DatastoreClient(DatastoreClient.Credentials(auth, appCheck))
    private val v1 = Version(1, 0)
    private val found = StoredDocument(DocKey("rooms/a"), v1, mapOf("n" to 1))
    /**
     * A document under rooms/b with null fields, which counts as missing.
     */
    private fun missing(v: Version) = StoredDocument(DocKey("rooms/b"), v, null)
    private fun run(target: Any, kind: Int, result: Any) = CallbackDispatcher(target, kind).then(Tasks.forResult(result))

    @Test
    fun lookupBecomesSnapshot() {
        // Kind 15 on a document reference turns a found document into the snapshot's document, and
        // a missing one into the key with a null document.
        assertSame(found, (run(DocumentReference(firestore), 15, listOf(found)) as DocumentSnapshot).document)
        val snapshot = run(DocumentReference(firestore), 15, listOf(missing(v1))) as DocumentSnapshot
        assertEquals(DocKey("rooms/b") to null, snapshot.key to snapshot.document)
    }

    @Test(expected = IllegalStateException::class)
    fun severalDocumentsFailTheLookup() {
        // A lookup that yields two results instead of one throws IllegalStateException.
        run(DocumentReference(firestore), 15, listOf(found, found))
    }

    @Test
    fun transactionRecordsVersionsAndRereadsMissingDocument() {
        val tx = TxState()
        // Kind 17 records each read's version, storing a missing document as Version.NONE whatever
        // its own version. Rereading rooms/b at version 2 therefore keeps NONE and does not abort.
        run(tx, 17, listOf(found, missing(v1)))
        run(tx, 17, listOf(missing(Version(2, 0))))
        assertEquals(mapOf(found.documentKey to v1, DocKey("rooms/b") to Version.NONE), tx.readVersions)
    }

    @Test
    fun changedVersionAborts() {
        val tx = TxState()
        // After version 1 of rooms/a is recorded, reading it at version 2 throws with code
        // ABORTED.
        run(tx, 17, listOf(found))
        val changed = listOf(StoredDocument(found.documentKey, Version(2, 0), mapOf()))
        assertEquals(FirebaseFirestoreException.Code.ABORTED, assertThrows(FirebaseFirestoreException::class.java) { run(tx, 17, changed) }.code)
    }

    @Test
    fun lookupResponseIsDecodedAtReadTime() {
        val name = "projects/p/databases/d/documents/rooms/"
        val results = listOf(LookupResponse.Result(name + "a", mapOf("n" to 1)), LookupResponse.Result(name + "b", null))
        // Both documents take the response's read time, 5 seconds and 7 nanos, as their version;
        // the result with null fields decodes as not existing.
        val documents = run(client, 0, LookupResponse(Timestamp.newBuilder().setSeconds(5).setNanos(7).build(), results)) as List<StoredDocument>
        assertEquals(listOf("rooms/a" to true, "rooms/b" to false), documents.map { it.documentKey.path to it.exists() })
        assertEquals(listOf(Version(5, 7)), documents.map { it.version }.distinct())
    }

    @Test
    fun unauthenticatedInvalidatesBothTokens() {
        val error = FirebaseFirestoreException("expired", FirebaseFirestoreException.Code.UNAUTHENTICATED)
        // An UNAUTHENTICATED failure is rethrown unchanged, and both providers' cached tokens are
        // left null.
        assertSame(error, assertThrows(FirebaseFirestoreException::class.java) { CallbackDispatcher(client, 0).then(Tasks.forException(error)) })
        assertEquals(listOf(null, null), listOf(auth.cachedToken, appCheck.cachedToken))
    }

    @Test
    fun viewStateBecomesQuerySnapshot() {
        val view = QueryViewState(listOf(found))
        // PigeonMessageHandler kind 0 on a query turns the view state into a snapshot that keeps
        // the query and its path.
        val snapshot = PigeonMessageHandler(Query("rooms", firestore), 0).then(Tasks.forResult<Any?>(view)) as QuerySnapshot
        assertEquals("rooms" to view, snapshot.query.path to snapshot.viewState)
    }
}
