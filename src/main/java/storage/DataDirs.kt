/*
 * Reads the data directory path from the context's application info.
 */
package storage

import android.content.Context

object DataDirs {

    /** The app's private data directory, the parent of its `app_...` directories. */
    fun dataDir(context: Context): String = context.applicationInfo.dataDir
}
