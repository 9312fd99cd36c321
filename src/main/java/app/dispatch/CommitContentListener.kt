/*
 * A single-method contract over CommittedContent, whose platform info the receiver can unwrap
 * through its source.
 */
package app.dispatch

import android.os.Bundle

/** Gets content that an input method commits; true when it was taken. */
interface CommitContentListener {
    fun commitContent(content: CommittedContent, flags: Int, extras: Bundle?): Boolean
}
