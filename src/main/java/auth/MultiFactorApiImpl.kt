/*
 * Holds two process-wide HashMaps, one of sign-in resolvers and one of multi-factor assertions,
 * each keyed by a string id.
 */
package auth

import authapi.MultiFactorAssertion
import authapi.SignInResolver

object MultiFactorApiImpl : AuthMessages.MultiFactorResolverHostApi {
    val resolvers = HashMap<String, SignInResolver>()
    val assertions = HashMap<String, MultiFactorAssertion>()
}
