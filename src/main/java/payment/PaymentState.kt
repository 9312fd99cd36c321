/*
 * A closed set of two states: an API response, or the completed flow's result. Being sealed, it
 * lets a when over the states be exhaustive. Every field of the nested response types may be null,
 * so readers must check error, body and targetApp.
 */
package payment

import android.os.Bundle
import org.json.JSONObject

/** The B2B payment page's state, as its view model posts it. */
sealed class PaymentState {

    /** The B2B API's reply to the payment request. */
    class Response(val response: ApiResponse) : PaymentState() {
        class ApiResponse(val error: ApiError?, val body: JSONObject?, val targetApp: TargetApp?)
        class ApiError(val message: String?)
        class TargetApp(val packageName: String?)
    }

    /** The flow's outcome: [result] and [extras] go back to the merchant app. */
    class Completed(val result: String?, val cancelled: Boolean?, val extras: Bundle? = null) : PaymentState()
}
