/*
 * Puts every value given to either reply or send into one list, so tests can read the latest one
 * through last.
 */
package testsupport

/** A reply of every channel kind that keeps what it is sent. */
class RecordingReply : channels.Reply<Any?>, channel.MessageReply, messaging.MessageReply {
    val replies = ArrayList<Any?>()
    val last: Any? get() = replies.lastOrNull()

    override fun reply(reply: Any?) {
        replies.add(reply)
    }

    override fun send(reply: Any?) {
        replies.add(reply)
    }
}
