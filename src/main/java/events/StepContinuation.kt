/*
 * then() runs only after the previous task succeeds, so result is that task's value. Any other
 * type makes the cast throw ClassCastException, and an unknown kind throws
 * IllegalArgumentException; either way the chained task fails.
 */
package events

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.AppCheckBackend

/** The step that follows a task; kind 6 turns an App Check exchange's answer into its token. */
class StepContinuation(private val kind: Int) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> = when (kind) {
        // Tasks.forResult wraps the token in a task that is already complete.
        6 -> Tasks.forResult((result as AppCheckBackend.Response).token)
        else -> throw IllegalArgumentException("Unknown step $kind")
    }
}
