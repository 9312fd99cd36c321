/*
 * Returns the named app's current user, or null when nobody is signed in.
 */
package authplugin

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth

object UserApiImpl {
    fun getUser(app: AuthMessages.AppDescriptor) = FirebaseAuth.getInstance(FirebaseApp.getInstance(app.appName)).currentUser
}
