/*
 * Gives content passed into a view one shape across API levels. The primary constructor holds
 * clip, source, link and extras directly. The ContentInfo constructor copies those from a platform
 * object and keeps the object in info. Builder hides which path is taken: the platform builder
 * always sets info.
 */
package viewsupport

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/** Content offered to a view; [info] is the platform form on API 31+. */
class ContentPayload(
    val clip: ClipData,
    val source: Int,
    val linkUri: Uri?,
    val extras: Bundle?,
    val info: ContentInfo? = null
) {
    constructor(info: ContentInfo) : this(info.clip, info.source, info.linkUri, info.extras, info)

    interface Builder {
        fun setLinkUri(uri: Uri?)

        fun setExtras(extras: Bundle?)

        fun build(): ContentPayload
    }

    /** API 31+: builds on the platform ContentInfo. */
    class PlatformBuilder(clip: ClipData, source: Int) : Builder {
        private val builder = ContentInfo.Builder(clip, source)

        override fun setLinkUri(uri: Uri?) {
            builder.setLinkUri(uri)
        }

        override fun setExtras(extras: Bundle?) {
            builder.setExtras(extras)
        }

        override fun build() = ContentPayload(builder.build())
    }

    class LegacyBuilder(private val clip: ClipData, private val source: Int) : Builder {
        private var linkUri: Uri? = null
        private var extras: Bundle? = null

        override fun setLinkUri(uri: Uri?) {
            linkUri = uri
        }

        override fun setExtras(extras: Bundle?) {
            this.extras = extras
        }

        /**
         * Leaves info null, so ViewSupport.receiveContent hands such a payload back unchanged.
         */
        override fun build() = ContentPayload(clip, source, linkUri, extras)
    }
}
