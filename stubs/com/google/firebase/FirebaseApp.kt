// Stand-in for Firebase's FirebaseApp (Google's app registry): named apps, each with the options it
// was initialized with and its data-collection default.
package com.google.firebase

import java.util.concurrent.ConcurrentHashMap

/**
 * Needs no Context and takes a plain map, where the library's initializeApp needs a Context and
 * FirebaseOptions.
 */
class FirebaseApp private constructor(val name: String, val options: Map<String, Any?>) {

    /** The data-collection default; null until set, which counts as enabled. */
    @Volatile
    var dataCollectionDefaultEnabled: Boolean? = null

    /** Whether data collection is enabled by default. */
    fun isDataCollectionDefaultEnabled(): Boolean = dataCollectionDefaultEnabled ?: true

    companion object {
        private val apps = ConcurrentHashMap<String, FirebaseApp>()

        fun initializeApp(name: String, options: Map<String, Any?>): FirebaseApp {
            val app = FirebaseApp(name, options)
            check(apps.putIfAbsent(name, app) == null) { "FirebaseApp name $name already exists!" }
            return app
        }

        fun getInstance(name: String): FirebaseApp =
            apps[name] ?: throw IllegalStateException("FirebaseApp with name $name doesn't exist.")
    }
}
