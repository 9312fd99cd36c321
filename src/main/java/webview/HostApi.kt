/*
 * Declares the web view host API and an implementation that holds a registrar typed as Any.
 */
package webview

interface HostApi

/** [registrar] is expected to be a [ProxyRegistrar]; the host's release call casts it. */
class HostApiImpl(val registrar: Any) : HostApi
