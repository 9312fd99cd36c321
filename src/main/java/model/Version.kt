/*
 * A data class, so equality compares seconds and nanos by value; Version(0, 0) equals NONE.
 */
package model

/** A time in the backend's clock at which a document was read or written. */
data class Version(val seconds: Long, val nanos: Int) {
    companion object {
        /** No version: never read at any time. */
        val NONE = Version(0, 0)
    }
}
