/*
 * Acts as the SDK's renderer callback: it marks itself done, answers the shared pending reply and
 * then clears it.
 */
package maps

import android.content.Context
import mapsdk.MapsSetup

class MapsInitializerApiImpl(val context: Context) : MapsMessages.InitializerApi, MapsSetup.Callback {

    var done = false

    /** The SDK's answer: marks this initializer done and replies the chosen renderer's type once. */
    override fun onRendererChosen(renderer: MapsSetup.Renderer) {
        done = true
        // The safe call skips replying when no reply is pending; LEGACY maps to LEGACY and any
        // other renderer maps to LATEST.
        pendingReply?.success(
            if (renderer == MapsSetup.Renderer.LEGACY) MapsMessages.RendererType.LEGACY
            else MapsMessages.RendererType.LATEST
        )
        // Clearing it means a repeated callback sends nothing more.
        pendingReply = null
    }

    companion object {
        /** The reply of the initialization in progress; one at a time for the whole app. */
        var pendingReply: RendererInitReply? = null
    }
}
