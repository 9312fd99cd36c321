/*
 * Holds the page's state in LiveData, and offers a static logger for failures to open the target
 * app.
 */
package payment

import androidx.lifecycle.MutableLiveData
import sdkcore.ServiceRegistry
import sdklog.EventTracker
import sdklog.SdkLog

/** The B2B payment page's view model. */
class PaymentViewModel {
    /** The page's current state; each new one goes to its observers. */
    val state = MutableLiveData<PaymentState>()

    companion object {
        /** Tracks that the target app could not be opened for [uri], and why. */
        fun logIntentFailure(uri: String?, targetPackage: String, reason: String) {
            // As elsewhere, a failing tracker is only logged.
            try {
                // Resolving the tracker inside the try means a missing tracker is logged just like
                // a failed send.
                val tracker = ServiceRegistry.getInstance().resolve(EventTracker::class.java)
                val event = tracker.newEvent("B2B_PG_OPEN_APP_FOR_INTENT_FAILED")
                // put takes the value first and the key second; uri may be null.
                event.put(uri, "intentUri")
                event.put(targetPackage, "targetPackageName")
                event.put(reason, "reason")
                tracker.send(event)
            } catch (e: Exception) {
                SdkLog.error(e, "EventDebug", "error in send event")
            }
        }
    }
}
