/*
 * Implements the marker HostApi and keeps only the given Context.
 */
package pathplugin

import android.content.Context

class PathProvider(val context: Context) : PathMessages.HostApi
