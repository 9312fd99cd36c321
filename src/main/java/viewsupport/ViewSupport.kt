/*
 * Delivers a payload through the view's performReceiveContent and wraps any leftover platform
 * ContentInfo back into a payload that keeps it in info.
 */
package viewsupport

import android.view.View

object ViewSupport {
    /** Hands [payload] to [view] and returns what is left of it, null when all was consumed. */
    fun receiveContent(view: View, payload: ContentPayload): ContentPayload? {
        // Views take content only through the platform receivers of API 31+; before that all is left.
        val info = payload.info ?: return payload
        return view.performReceiveContent(info)?.let { ContentPayload(it) }
    }
}
