// Stand-in for the Play Integrity service (Google Play's server behind IntegrityManager): answers a
// token request with a token made of the request's cloud project number and nonce.
package com.google.playintegrity

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse

class PlayIntegrityService : IntegrityManager {
    override fun requestIntegrityToken(request: IntegrityTokenRequest): Task<IntegrityTokenResponse> {
        val token = "${request.cloudProjectNumber()}.${request.nonce()}"
        return Tasks.forResult(object : IntegrityTokenResponse() {
            override fun token() = token

            // Every request is granted, so there is no remediation dialog to show.
            override fun showDialog(activity: Activity, requestCode: Int): Task<Int> =
                Tasks.forException(UnsupportedOperationException("No dialog"))
        })
    }
}
