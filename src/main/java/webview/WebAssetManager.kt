/*
 * Lists the asset names under a path by delegating to AssetManager.list.
 */
package webview

import android.content.res.AssetManager

/** The app's assets as the web view sees them. */
class WebAssetManager(private val assets: AssetManager) {
    fun list(path: String): Array<String>? = assets.list(path)
}
