/*
 * A base assertion carrying only a factorId, which SignInResolver compares against its own factor.
 */
package authapi

open class MultiFactorAssertion(val factorId: String)
