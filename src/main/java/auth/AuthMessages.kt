/*
 * Groups the auth plugin's message types: two marker host API interfaces and immutable argument
 * holders; scopes and custom parameters may be null.
 */
package auth

object AuthMessages {
    interface UserHostApi

    interface MultiFactorResolverHostApi

    class AppInfo(val appName: String)

    class SignInProvider(val providerId: String, val scopes: List<String>?, val customParameters: Map<String, String>?)

    class PhoneCredentialArgs(val verificationId: String, val smsCode: String)
}
