package integrity

/** The nonce that an integrity token request must carry. */
class NonceResult(val nonce: String)
