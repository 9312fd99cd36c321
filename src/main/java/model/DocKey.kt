package model

/** The path of a document in the database, e.g. "rooms/r1". */
data class DocKey(val path: String)
