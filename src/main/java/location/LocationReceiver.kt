/*
 * One callback, called for each location with a non-null Location.
 */
package location

import android.location.Location

/** Handed in by the caller: gets each location found. */
interface LocationReceiver {
    fun onLocation(location: Location)
}
