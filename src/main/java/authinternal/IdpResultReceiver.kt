/*
 * Handles the broadcast that ends an identity-provider link. It either fails the pending task or
 * links the user with a credential for the named provider, then detaches itself. Callers learn the
 * outcome only through the TaskCompletionSource. The shared linkState is reset so that a later
 * link can start.
 */
package authinternal

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcast.LocalBroadcasts
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.zzach
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/** Naming no provider fails with 17004, invalid credential. */
class IdpResultReceiver(
    private val linkState: FirebaseAuth.LinkState,
    private val activity: Activity,
    private val source: TaskCompletionSource<Any?>,
    private val auth: FirebaseAuth,
    private val user: FirebaseUser,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val provider = intent.getStringExtra("com.google.firebase.auth.KEY_PROVIDER_ID")
        // A missing or empty provider fails the task at once; otherwise the link task's success or
        // failure is copied into the source.
        if (provider.isNullOrEmpty()) source.setException(zzach.zza(Status(17004)))
        else auth.linkWithCredential(user, FirebaseAuth.Credential(provider)).addOnSuccessListener(source::setResult).addOnFailureListener(source::setException)
        // Unregistering from inside onReceive works because LocalBroadcasts iterates a
        // ConcurrentHashMap, which tolerates removal during iteration.
        LocalBroadcasts.getInstance(activity).unregisterReceiver(this)
        // These resets run without waiting for the link task's outcome.
        linkState.receiver = null
        linkState.inProgress = false
    }
}
