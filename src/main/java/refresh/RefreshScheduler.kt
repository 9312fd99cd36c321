/*
 * Each refresh call starts the work again and hands its failure to CallbackDispatcher kind 12,
 * which gets this scheduler. cancel stops the pending retry without interrupting one that is
 * already running. It does nothing while pending is null.
 */
package refresh

import app.callbacks.CallbackDispatcher
import com.google.android.gms.tasks.Task
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/** Runs the refresh [work]; a failed refresh is rescheduled on [executor] with back-off. */
class RefreshScheduler(val executor: ScheduledExecutorService, private val work: () -> Task<*>) {
    var pending: ScheduledFuture<*>? = null

    /** The back-off delay; -1 before the first failure. */
    var delaySeconds = -1L

    fun cancel() {
        pending?.cancel(false)
    }

    fun refresh() {
        work().addOnFailureListener(CallbackDispatcher(this, 12))
    }
}
