/*
 * Groups web view types; PlatformWebView adds nothing to WebView beyond its context constructor.
 */
package webview

import android.content.Context
import android.webkit.WebView

/** The web view API; [PlatformWebView] is the project's WebView. */
object WebViewApi {
    class PlatformWebView(context: Context) : WebView(context)
}
