/*
 * Plain holders: an app name, and an error code with an optional message.
 */
package authplugin

object AuthMessages {
    class AppDescriptor(val appName: String)

    class AuthError(val code: String, val message: String?)
}
