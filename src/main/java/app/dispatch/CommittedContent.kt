/*
 * Wraps the platform InputContentInfo once, at construction; every Source accessor forwards
 * straight to that one wrapped object, so no values are copied or cached.
 */
package app.dispatch

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content committed by an input method; [source] wraps the platform content info. */
class CommittedContent(info: InputContentInfo) {
    val source = Source(info)

    class Source(private val info: InputContentInfo) {
        fun requestPermission() = info.requestPermission()

        // Returns the wrapped InputContentInfo itself, typed as Any, so callers must cast it back
        // before use.
        fun unwrap(): Any = info

        fun getDescription(): ClipDescription = info.description

        fun contentUri(): Uri = info.contentUri

        // Null when the input method supplied no link with the content.
        fun linkUri(): Uri? = info.linkUri
    }
}
