package crash

/** The native crash-reporting component. */
interface NativeComponent
