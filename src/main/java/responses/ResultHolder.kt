/*
 * Lets callers read any response's wrapped result without knowing the response type.
 */
package responses

/** A response wrapping the result of an API call. */
interface ResultHolder {
    val result: Any?
}
