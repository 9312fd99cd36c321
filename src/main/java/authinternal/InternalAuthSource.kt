package authinternal

/** The app's internal source of auth state. */
interface InternalAuthSource
