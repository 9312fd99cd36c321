/*
 * Its one query may throw RemoteException, which callers must handle or wrap.
 */
package mapdelegates

import android.os.RemoteException

/** The renderer's side of a map's UI settings. */
interface UiSettingsDelegate {

    @Throws(RemoteException::class)
    fun isFeatureEnabled(): Boolean
}
