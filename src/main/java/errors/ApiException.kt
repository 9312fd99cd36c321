package errors

/** An error that a plugin call replies with: its code, message and details travel to the caller. */
class ApiException(val code: String, message: String?, val details: Any?) : RuntimeException(message)
