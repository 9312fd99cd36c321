// Stand-in for the Google Maps SDK's map (a renderer that can't be had): hands out UI settings
// backed by the renderer's delegate it was built with.
package mapsdk

import mapdelegates.UiSettingsDelegate

class GoogleMap(settingsDelegate: UiSettingsDelegate) {

    /** A map whose renderer answers the UI setting with [featureEnabled]. */
    constructor(featureEnabled: Boolean) : this(object : UiSettingsDelegate {
        override fun isFeatureEnabled() = featureEnabled
    })

    class UiSettings(val delegate: UiSettingsDelegate)

    private val uiSettings = UiSettings(settingsDelegate)

    fun uiSettings(): UiSettings = uiSettings
}
