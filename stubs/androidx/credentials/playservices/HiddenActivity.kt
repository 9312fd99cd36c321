// Stand-in for androidx.credentials' HiddenActivity (Google's credential host): reports failures.
package androidx.credentials.playservices

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver

class HiddenActivity : Activity() {
    var a: ResultReceiver? = null

    fun a(receiver: ResultReceiver, type: String, message: String?) {
        receiver.send(RESULT_CANCELED, Bundle().apply { putString("TYPE", type); putString("MESSAGE", message) })
    }

    companion object c
}
