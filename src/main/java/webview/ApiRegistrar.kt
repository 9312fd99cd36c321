/*
 * owner and releaser resolve to the manager and this registrar. release drops an id's strong
 * reference from whichever manager is passed and ignores unknown ids.
 */
package webview

/** The registrar as the host's release calls see it. */
typealias ProxyRegistrar = ApiRegistrar

/** Registers the web view objects in [instances]; as a [ProxyRegistrar] it releases them again. */
class ApiRegistrar(val instances: InstanceManager) {
    val owner get() = instances
    val releaser get() = this

    fun release(owner: InstanceManager, id: Long) {
        owner.strongInstances.remove(id)
    }
}
