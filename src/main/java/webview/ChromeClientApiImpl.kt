package webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class ChromeClientApiImpl {
    /** A chrome client whose file chooser is handled only while [enabled]. */
    class ChromeClient : WebChromeClient() {
        var enabled = false

        override fun onShowFileChooser(
            view: WebView?,
            callback: ValueCallback<Array<Uri>>?,
            params: FileChooserParams?
        ) = enabled
    }
}
