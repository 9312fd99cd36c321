/*
 * Holds a verification id and an SMS code; create just calls the constructor.
 */
package authapi

class PhoneCredential(val verificationId: String, val smsCode: String) {
    companion object {
        fun create(verificationId: String, smsCode: String) = PhoneCredential(verificationId, smsCode)
    }
}
