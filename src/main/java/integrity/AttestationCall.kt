/*
 * A Callable meant to run on an executor: kind 1 exchanges the result's JWS at the backend as
 * SAFETY_NET. Any other kind throws only when call runs, not at construction.
 */
package integrity

import attestation.AttestationProvider
import attestation.AttestationResult
import java.util.concurrent.Callable

/** Sends an attestation to the provider's App Check backend; kind 1 is a SafetyNet attestation. */
class AttestationCall(
    private val kind: Int,
    private val provider: AttestationProvider,
    private val result: AttestationResult
) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        1 -> provider.backend.exchange("SAFETY_NET", result.jws)
        else -> throw IllegalArgumentException("Unknown attestation call $kind")
    }
}
