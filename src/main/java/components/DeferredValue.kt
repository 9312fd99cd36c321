/*
 * Only nests the handler interface; it declares no value accessor.
 */
package components

interface DeferredValue {
    /** Called once the component's provider is available. */
    interface Handler {
        fun onComponentAvailable(provider: ComponentProvider)
    }
}
