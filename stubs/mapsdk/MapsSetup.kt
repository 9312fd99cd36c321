// Stand-in for the Google Maps SDK's initializer (a renderer that can't be had): picks the renderer
// asked for (1 legacy, otherwise latest) and calls back on the main thread.
package mapsdk

import android.content.Context
import android.os.Handler

object MapsSetup {

    enum class Renderer { LEGACY, LATEST }

    interface Callback {
        fun onRendererChosen(renderer: Renderer)
    }

    fun initialize(context: Context, renderer: Int, callback: Callback) {
        val chosen = if (renderer == 1) Renderer.LEGACY else Renderer.LATEST
        Handler(context.mainLooper).post { callback.onRendererChosen(chosen) }
    }
}
