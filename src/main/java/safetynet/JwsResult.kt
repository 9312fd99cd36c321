package safetynet

/** SafetyNet's attestation result: the signed JWS. */
class JwsResult(val jwsResult: String)
