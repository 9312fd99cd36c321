/*
 * Behaves exactly as UserTaskListener, forwarding a task's outcome to a ResolverCallReply.
 */
package auth

class ResolverTaskListener(reply: ResolverCallReply, kind: Int) : UserTaskListener(reply, kind)
