// Stand-in for androidx.credentials' HiddenActivity (Google's credential host): reports failures.
package androidx.credentials.playservices

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver

/**
 * Has no onCreate of its own, so unlike the library activity it starts no Play services request
 * when launched.
 */
class HiddenActivity : Activity() {
    var resultReceiver: ResultReceiver? = null

    fun setupFailure(receiver: ResultReceiver, type: String, message: String?) {
        receiver.send(RESULT_CANCELED, Bundle().apply { putString("TYPE", type); putString("MESSAGE", message) })
    }
}
