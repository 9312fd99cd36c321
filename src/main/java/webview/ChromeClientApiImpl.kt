/*
 * enabled delegates to the inherited synchronousReturnValue, so setting either property changes
 * what onShowFileChooser returns.
 */
package webview

class ChromeClientApiImpl {
    /** The web view's chrome client under its other name: its file chooser is handled only while [enabled]. */
    class ChromeClient : WebChromeClientApiImpl.ClientImpl() {
        var enabled by this::synchronousReturnValue
    }
}
