/*
 * Maps each service's runtime class to its instance, so registering another service of the same
 * class replaces the first. resolve needs that exact class and throws NoSuchElementException when
 * it is absent.
 */
package sdkcore

/** The SDK's services, one instance per type. */
class ServiceRegistry {
    private val services = HashMap<Class<*>, Any>()

    fun register(service: Any) {
        services[service.javaClass] = service
    }

    fun <T> resolve(type: Class<T>): T = type.cast(services.getValue(type))

    companion object {
        private val instance = ServiceRegistry()

        fun getInstance() = instance
    }
}
