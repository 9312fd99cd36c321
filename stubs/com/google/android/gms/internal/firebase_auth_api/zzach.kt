// Stand-in for Firebase Auth's status-to-exception mapping (Google's sign-in service).
package com.google.android.gms.internal.firebase_auth_api

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status

object zzach {
    fun zza(status: Status) = ApiException(status)
}
