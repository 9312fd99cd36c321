/*
 * Implements the marker HostApi and keeps only the Context it is given.
 */
package closeplugin

import android.content.Context

class CloseHandler(val context: Context) : CloseMessages.HostApi
