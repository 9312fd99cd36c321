/*
 * Receives a Boolean from a WebView callback. For kind 0 it passes the Boolean, null included, to
 * ReplyCallback.success; other kinds do nothing.
 */
package webview

import android.webkit.ValueCallback

/** Hands a WebView callback's value on; [kind] 0 hands it to a [ReplyCallback]. */
class ValueCallbackAdapter(private val kind: Int, private val callback: Any) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        if (kind == 0) (callback as ReplyCallback).success(value)
    }
}
