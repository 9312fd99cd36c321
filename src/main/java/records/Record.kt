/*
 * Describes a Firebase app as a map with keys for its name, options and data-collection default.
 */
package records

import com.google.firebase.FirebaseApp

/** A Firebase app as a lookup reports it. */
class Record(private val app: FirebaseApp) {

    fun payload(): Map<String, Any?> =
        mapOf("name" to app.name, "options" to app.options, "dataCollectionEnabled" to app.isDataCollectionDefaultEnabled())
}
