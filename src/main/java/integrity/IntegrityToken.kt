package integrity

/** A Play Integrity token to exchange for an App Check token. */
class IntegrityToken(val token: String)
