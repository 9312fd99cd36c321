package cloudmsg

/** A successful token fetch: the new token. */
class SuccessPayload(val value: String)
