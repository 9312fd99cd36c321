/*
 * One process-wide HashMap from string keys to StoredHandle instances, empty at start.
 */
package authplugin

import authcore.StoredHandle

object SessionStore {
    val handles = HashMap<String, StoredHandle>()
}
