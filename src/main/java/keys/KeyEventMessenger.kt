/*
 * Nests a marker interface, which PendingKeyResponse implements by holding a callback.
 */
package keys

interface KeyEventMessenger {
    /** Waits for the framework's answer to one key event. */
    interface ResponseHandler
}
