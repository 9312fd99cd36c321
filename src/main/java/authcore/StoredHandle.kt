/*
 * Completes a wrapped String task once; trySetResult ignores any later value.
 */
package authcore

import com.google.android.gms.tasks.TaskCompletionSource

class StoredHandle(private val source: TaskCompletionSource<String>) {
    fun accept(value: String) {
        source.trySetResult(value)
    }
}
