/*
 * One send method; UserCallReply and RendererInitReply answer through it.
 */
package messaging

interface MessageReply {
    fun send(reply: Any?)
}
