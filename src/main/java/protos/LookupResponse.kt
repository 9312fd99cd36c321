/*
 * Holds a decoded lookup answer: one read time shared by every result. Results are read by index
 * from zero to resultCount minus one, and any other index throws.
 */
package protos

import com.google.protobuf.Timestamp

/** The backend's answer to a document lookup: each document asked for, all read at one time. */
class LookupResponse(private val readTime: Timestamp, private val results: List<Result>) {
    /** A document by its resource name, with its fields when found and none when missing. */
    class Result(val name: String, val fields: Map<String, Any?>?)

    fun readTime() = readTime

    fun resultCount() = results.size

    fun result(i: Int) = results[i]
}
