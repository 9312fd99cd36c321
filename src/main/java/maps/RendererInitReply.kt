/*
 * success inserts the renderer type at the front of list and sends it; error sends the wrapped
 * exception instead.
 */
package maps

import messaging.MessageReply

/** Answers one renderer initialization call: [list] carries the success result. */
class RendererInitReply(val list: ArrayList<Any?>, val reply: MessageReply) {

    fun success(type: MapsMessages.RendererType) {
        list.add(0, type)
        reply.send(list)
    }

    fun error(e: Throwable) {
        reply.send(MapsMessages.wrapError(e))
    }
}
