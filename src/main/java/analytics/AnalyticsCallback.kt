/*
 * Declares a single onEvent hook that takes no arguments and returns nothing.
 */
package analytics

interface AnalyticsCallback {
    fun onEvent()
}
