/*
 * The atomic reference lets one thread publish the auth source for other threads to read.
 */
package tokens

import authinternal.InternalAuthSource
import java.util.concurrent.atomic.AtomicReference

/** Holds the internal auth source once it becomes available. */
class AuthProviderHolder {
    val authSource = AtomicReference<InternalAuthSource?>()
}
