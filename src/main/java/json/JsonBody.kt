/*
 * opt returns null for a missing key instead of throwing, unlike JSONObject.get.
 */
package json

import org.json.JSONObject

object JsonBody {
    /** The value under [key], or null for a null object or a missing key. */
    fun getOrNull(obj: JSONObject?, key: String): Any? = obj?.opt(key)
}
