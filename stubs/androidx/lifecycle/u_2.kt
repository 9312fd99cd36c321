// Stand-in for AndroidX Lifecycle's Observer (shrunk name u_2): told of each new value it observes.
package androidx.lifecycle

interface u_2 {
    fun g(value: Any?)
}
