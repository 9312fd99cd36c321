/*
 * A multi-factor assertion whose factor id is fixed to phone; it carries a phone credential.
 */
package authapi

class PhoneAssertion(val credential: PhoneCredential) : MultiFactorAssertion("phone")
