/*
 * Declares the JavaScript channel API and an implementation that holds a registrar typed as Any.
 */
package webview

interface JsChannelApi

/** [registrar] is expected to be an [ApiRegistrar]; the host's create call casts it. */
class JsChannelApiImpl(val registrar: Any) : JsChannelApi
