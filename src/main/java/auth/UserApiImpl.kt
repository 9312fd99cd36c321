/*
 * Keeps the hosting activity and, in its companion, looks up the signed-in user of a named
 * Firebase app.
 */
package auth

import android.app.Activity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth

class UserApiImpl(val activity: Activity) : AuthMessages.UserHostApi {
    companion object {
        /**
         * A null app info selects the app named [DEFAULT]; with nobody signed in, the !! throws
         * NullPointerException.
         */
        fun currentUser(app: AuthMessages.AppInfo?) =
            FirebaseAuth.getInstance(FirebaseApp.getInstance(app?.appName ?: "[DEFAULT]")).currentUser!!
    }
}
