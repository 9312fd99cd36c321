// Stand-in for the argument checks of Google's play-services common internals.
package com.google.android.gms.common.internal

object q_2 {
    /** Returns [value], or throws NullPointerException when it is null. */
    fun <T> j(value: T?): T = value ?: throw NullPointerException("null reference")

    /** Returns [value], or throws IllegalArgumentException when it is null or empty. */
    fun f(value: String?): String {
        require(!value.isNullOrEmpty()) { "Given String is empty or null" }
        return value
    }
}
