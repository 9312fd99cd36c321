/*
 * Builds the reply lists carried over the channels. completed inserts a successful task's result
 * at the front of the caller's list, changing and returning that list, and sends a failure to
 * wrapError. Known API errors keep their code, message and details. Any other throwable becomes
 * its simple class name, its toString and a string holding its cause and stack trace.
 */
package util

import android.util.Log
import com.google.android.gms.tasks.Task

/**
 * The reply lists that the message channels carry: a success reply holds its result at index 0,
 * an error reply holds code, message and details.
 */
object ListHelpers {

    fun singletonOf(value: Any?): List<Any?> = listOf(value)

    /** The reply to a finished task: its result at index 0 of [wrapped], or its wrapped error. */
    fun completed(task: Task<*>, wrapped: ArrayList<Any?>): ArrayList<Any?> =
        if (task.isSuccessful) wrapped.apply { add(0, task.result) } else wrapError(task.exception!!)

    /** The one error-reply rule that every `wrapError` of the project calls. */
    fun wrapError(e: Throwable): ArrayList<Any?> = when (e) {
        is errors.ApiException -> arrayListOf(e.code, e.message, e.details)
        is maps.MapsMessages.ApiError -> arrayListOf(e.code, e.message, e.details)
        else -> arrayListOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
    }
}
