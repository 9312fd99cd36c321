/*
 * An AtomicReference that stays null until the component is published.
 */
package crash

import java.util.concurrent.atomic.AtomicReference

/** Holds the native component once it becomes available. */
class NativeComponentHolder {
    val component = AtomicReference<NativeComponent?>()
}
