/*
 * Nests a result for errors only, taking a code, an optional message and details.
 */
package messaging

interface MethodBridge {
    interface Result {
        fun error(code: String, message: String?, details: Any?)
    }
}
