/*
 * Declares a check of whether a view belongs to any of the matched classes.
 */
package support

import android.view.View

interface ViewMatcher {
    interface Predicate {
        fun matchesAnyViewClass(view: View): Boolean
    }
}
