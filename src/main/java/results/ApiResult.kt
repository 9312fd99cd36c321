package results

/** The result of an API call. */
interface ApiResult
