/*
 * The Play services status codes counted as retryable: network error, interrupted and timeout.
 */
package controllers

import com.google.android.gms.common.api.CommonStatusCodes

object RetryPolicy {
    val retryableCodes = setOf(CommonStatusCodes.NETWORK_ERROR, CommonStatusCodes.INTERRUPTED, CommonStatusCodes.TIMEOUT)
}
