/*
 * Recurses through nested values: {a=[1, 2]} becomes a HashMap whose value is an ArrayList, and
 * maps inside lists convert too; all other values pass through unchanged.
 */
package plugin

/** The form a reply carries: maps become HashMaps and collections ArrayLists, all the way down. */
object Encoders {

    fun encode(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(HashMap()) { it.key to encode(it.value) }
        is Collection<*> -> value.mapTo(ArrayList()) { encode(it) }
        else -> value
    }
}
