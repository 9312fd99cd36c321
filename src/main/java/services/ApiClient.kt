/*
 * Declares the listener that receives a finished API call's result.
 */
package services

interface ApiClient {
    /** Gets the result of a finished API call. */
    interface Listener {
        fun onComplete(result: results.ApiResult)
    }
}
