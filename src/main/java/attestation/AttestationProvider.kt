package attestation

import com.google.firebase.appcheck.AppCheckBackend
import java.util.concurrent.Executor

/**
 * App Check's SafetyNet provider: exchanges attestations at [backend] on [backgroundExecutor] and
 * finishes on [callbackExecutor].
 */
class AttestationProvider(
    val backgroundExecutor: Executor,
    val callbackExecutor: Executor,
    val backend: AppCheckBackend
)
