/*
 * Instances stay strongly referenced until they are removed, and adding under an existing id
 * replaces the old one. ensureActive throws IllegalStateException once active is false.
 */
package webview

/** Keeps the web view objects by the ids that the host gave them. */
class InstanceManager {
    val strongInstances = HashMap<Long, Any?>()
    var active = true

    fun addInstance(instance: Any?, id: Long) {
        strongInstances[id] = instance
    }

    fun getInstance(id: Long): Any? = strongInstances[id]

    fun ensureActive() = check(active) { "InstanceManager is no longer active" }
}
