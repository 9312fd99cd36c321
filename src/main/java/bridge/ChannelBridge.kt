/*
 * Only nests a handler type; the bridge itself declares no members.
 */
package bridge

import messaging.MessageReply

interface ChannelBridge {
    /** Handles each call crossing the bridge, answering through the reply. */
    interface Handler {
        fun dispatchCall(message: Any?, reply: MessageReply)
    }
}
