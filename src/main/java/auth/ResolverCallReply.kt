/*
 * A UserCallReply subtype with no behaviour beyond its parent's.
 */
package auth

import messaging.MessageReply

class ResolverCallReply(list: ArrayList<Any?>, reply: MessageReply) : UserCallReply(list, reply)
