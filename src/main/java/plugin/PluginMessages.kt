/*
 * Groups the plugin channel's host interface with the Firebase app options passed over it.
 */
package plugin

object PluginMessages {

    /** The host side of the plugin calls. */
    interface HostApi

    /** The options of a named Firebase app. */
    class CallOptions(val apiKey: String?, val appId: String?, val projectId: String?)
}
