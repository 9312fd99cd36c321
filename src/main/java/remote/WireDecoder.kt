/*
 * Maps a protobuf timestamp to a Version of seconds and nanos. A lookup result becomes a stored
 * document keyed by the name's text after the first "/documents/", and a name without that text is
 * kept whole. Fields stay null for missing documents.
 */
package remote

import com.google.protobuf.Timestamp
import model.DocKey
import model.StoredDocument
import model.Version
import protos.LookupResponse

/** Decodes the backend's wire messages into the model. */
object WireDecoder {
    fun decodeVersion(timestamp: Timestamp) = Version(timestamp.seconds, timestamp.nanos)

    /** A result named "projects/p/databases/d/documents/rooms/r1" has the key "rooms/r1". */
    fun decodeDocument(result: LookupResponse.Result, version: Version) =
        StoredDocument(DocKey(result.name.substringAfter("/documents/")), version, result.fields)
}
