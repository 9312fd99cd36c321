/*
 * Receives one ErrorInfo per failure and returns nothing.
 */
package errors

interface ErrorCallback {
    fun onError(error: ErrorInfo)
}
