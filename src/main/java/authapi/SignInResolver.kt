/*
 * Completes a multi-factor sign-in only when the assertion names the factor this resolver was
 * built for, and it returns an already-finished Task either way.
 */
package authapi

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

class SignInResolver(private val auth: FirebaseAuth, private val user: FirebaseUser, private val factorId: String) {
    fun resolveSignIn(assertion: MultiFactorAssertion?): Task<Any?> {
        // A null assertion also fails here, since its null factorId never equals the non-null
        // stored one.
        if (assertion?.factorId != factorId) return Tasks.forException(Exception("No enrolled factor asserted"))
        auth.currentUser = user
        return Tasks.forResult(user)
    }
}
