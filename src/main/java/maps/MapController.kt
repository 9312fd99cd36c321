/*
 * Implements the marker MapsApi and holds the map once it is assigned.
 */
package maps

import mapsdk.GoogleMap

class MapController : MapsMessages.MapsApi {

    /** Unset until the map is ready; reading it earlier throws. */
    lateinit var googleMap: GoogleMap
}
