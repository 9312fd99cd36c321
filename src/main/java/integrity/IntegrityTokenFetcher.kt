package integrity

import com.google.android.play.core.integrity.IntegrityManager

/** Asks [integrityManager] for integrity tokens of the cloud project [projectNumber]. */
class IntegrityTokenFetcher(val projectNumber: String, val integrityManager: IntegrityManager)
