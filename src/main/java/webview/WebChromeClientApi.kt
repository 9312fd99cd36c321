/*
 * Answers file chooser requests with a fixed value: onShowFileChooser ignores its arguments and
 * returns synchronousReturnValue. That value is false by default, which WebChromeClient treats as
 * the request not being handled. true tells the web view that the client takes the callback.
 */
package webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

interface WebChromeClientApi

class WebChromeClientApiImpl : WebChromeClientApi {
    /** A chrome client whose onShowFileChooser returns [synchronousReturnValue]. */
    open class ClientImpl : WebChromeClient() {
        var synchronousReturnValue = false

        override fun onShowFileChooser(
            view: WebView?,
            callback: ValueCallback<Array<Uri>>?,
            params: FileChooserParams?
        ) = synchronousReturnValue
    }
}
