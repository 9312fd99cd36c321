/*
 * Nests a callback for success only; results are untyped and may be null.
 */
package loading

interface Loader {
    /** Gets what was loaded. */
    interface Callback {
        fun onSuccess(result: Any?)
    }
}
