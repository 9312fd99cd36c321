/*
 * Declares one handleEvent hook with no arguments that implementers define; it returns nothing.
 */
package analytics

interface PlaybackAnalytics {
    fun handleEvent()
}
