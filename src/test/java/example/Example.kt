/*
 * Calls four dispatcher kinds in turn against path and preference APIs built on the Robolectric
 * application and prints each reply. Nothing is asserted, so the run passes as long as no call
 * throws.
 */
package example

import app.callbacks.CallbackDispatcher
import app.dispatch.ReplyDispatcher
import channel.handlers.PigeonMessageHandler
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Plays the library's caller: builds each dispatcher around a real target with the kind of a
 * branch, calls it as the host would and prints the replies. Run with `mvn -B test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    /**
     * One printer implements all three reply interfaces, so every dispatcher can reply through it,
     * labelled with its call.
     */
    private class PrintingReply(val call: String) : channels.Reply<Any?>, channel.MessageReply, messaging.MessageReply {
        override fun reply(reply: Any?) = println("$call -> $reply")
        override fun send(reply: Any?) = println("$call -> $reply")
    }

    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        CallbackDispatcher(pathplugin.PathProvider(context), 23)
            .onMessage(null, PrintingReply("CallbackDispatcher kind 23, cache directory"))
        val pathApi = paths.PathApiImpl(context)
        ReplyDispatcher(pathApi, 15).onMessage(null, PrintingReply("ReplyDispatcher kind 15, flutter directory"))
        PigeonMessageHandler(pathApi, 18).dispatchCall(null, PrintingReply("PigeonMessageHandler kind 18, cache directory"))
        val prefsApi = prefs.PrefsApiImpl(context.getSharedPreferences("example", 0))
        // The preference call passes the key and the value as a two-element argument list.
        ReplyDispatcher(prefsApi, 16)
            .onMessage(arrayListOf<Any?>("dark_mode", true), PrintingReply("ReplyDispatcher kind 16, putBoolean"))
    }
}
