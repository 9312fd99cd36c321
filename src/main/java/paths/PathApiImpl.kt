/*
 * Implements the marker PathApi and keeps only the given Context.
 */
package paths

import android.content.Context

class PathApiImpl(val context: Context) : PathMessages.PathApi
