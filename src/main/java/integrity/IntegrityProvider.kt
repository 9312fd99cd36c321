package integrity

import com.google.firebase.appcheck.AppCheckBackend
import java.util.concurrent.Executor

/** App Check's Play Integrity provider: exchanges integrity tokens at [backend] on [executor]. */
class IntegrityProvider(val executor: Executor, val backend: AppCheckBackend)
