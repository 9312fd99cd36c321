/*
 * An AtomicReference, null until set, that lets one thread publish the service to others.
 */
package components

import java.util.concurrent.atomic.AtomicReference

/** Holds a service that becomes available later. */
class DeferredHolder {
    val reference = AtomicReference<services.ProvidedService?>()
}
