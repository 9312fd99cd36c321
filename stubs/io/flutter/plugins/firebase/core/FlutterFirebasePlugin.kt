// Stand-in for FlutterFire's core plugin (Firebase's Flutter plugin): its shared cached thread pool.
package io.flutter.plugins.firebase.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FlutterFirebasePlugin {
    val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
}
