/*
 * The volatile field lets any thread read the latest value, and only store can write it.
 */
package support

/** Keeps the last stored value, a new messaging token, to be read back. */
object ValueStore {
    @Volatile
    var value: Any? = null
        private set

    fun store(value: Any?) {
        this.value = value
    }
}
