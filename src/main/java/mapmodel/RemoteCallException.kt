package mapmodel

import android.os.RemoteException

/** Carries a renderer's RemoteException as an unchecked exception. */
class RemoteCallException(e: RemoteException) : RuntimeException(e)
