/*
 * An in-process broadcast registry. Each receiver is kept with its filter, and sendBroadcast
 * calls, synchronously on the caller's thread, every receiver whose filter lists the intent's
 * action. One instance is shared app-wide.
 */
package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.ConcurrentHashMap

class LocalBroadcasts private constructor(private val context: Context) {
    private val receivers = ConcurrentHashMap<BroadcastReceiver, IntentFilter>()

    /**
     * Registering the same receiver again replaces its filter.
     */
    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) = receivers.put(receiver, filter)

    fun unregisterReceiver(receiver: BroadcastReceiver) = receivers.remove(receiver)

    fun sendBroadcast(intent: Intent) {
        // ConcurrentHashMap iteration lets receivers unregister themselves during delivery without
        // failing the loop.
        for ((receiver, filter) in receivers) if (filter.hasAction(intent.action)) receiver.onReceive(context, intent)
    }

    companion object {
        private var instance: LocalBroadcasts? = null

        /**
         * Synchronized, so concurrent first calls build just one instance; the application context
         * is stored, never the caller's own context.
         */
        @Synchronized
        fun getInstance(context: Context) = instance ?: LocalBroadcasts(context.applicationContext).also { instance = it }
    }
}
