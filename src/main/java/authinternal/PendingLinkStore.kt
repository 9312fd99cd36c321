/*
 * Records which app and user a pending link belongs to, in a private preferences file named
 * PendingLink.
 */
package authinternal

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

object PendingLinkStore {
    fun persist(context: Context, auth: FirebaseAuth, user: FirebaseUser) {
        // apply() updates memory at once and writes to disk in the background; each call
        // overwrites both keys.
        context.getSharedPreferences("PendingLink", Context.MODE_PRIVATE).edit().putString("app", auth.app.name).putString("uid", user.uid).apply()
    }
}
