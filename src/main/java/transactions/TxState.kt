/*
 * Maps each document key a transaction read to the version it saw.
 */
package transactions

import model.DocKey
import model.Version

/** A transaction in progress: the version of each document it has read. */
class TxState {
    val readVersions = HashMap<DocKey, Version>()
}
