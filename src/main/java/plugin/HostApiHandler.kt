/*
 * Turns a request into a Record for its named Firebase app, and fails with coded ApiExceptions
 * otherwise.
 */
package plugin

import com.google.firebase.FirebaseApp
import errors.ApiException
import records.Record

object HostApiHandler {

    /** The record of the app the request names; a null request or an unknown app is an ApiException. */
    fun resolve(request: Messages.Request?): Record {
        val name = request?.appName ?: throw ApiException("invalid-request", "The request names no app.", null)
        // FirebaseApp.getInstance throws IllegalStateException for an unknown name; the rethrow
        // keeps its message and puts the name in details.
        val app = try {
            FirebaseApp.getInstance(name)
        } catch (e: IllegalStateException) {
            throw ApiException("no-app", e.message, name)
        }
        return Record(app)
    }
}
