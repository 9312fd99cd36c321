package safetynet

/** SafetyNet's attestation response. */
class JwsResponse(override val result: JwsResult) : responses.ResultHolder
