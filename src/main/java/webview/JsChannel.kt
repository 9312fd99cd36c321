package webview

/** A JavaScript channel of a web view, named [channelName], created through [api]. */
class JsChannel(val channelName: String, val api: JsChannelApiImpl)
