package attestation

/** A SafetyNet attestation: its signed JWS. */
class AttestationResult(val jws: String)
