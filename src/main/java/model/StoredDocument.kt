/*
 * exists and isMissing both depend on fields: with fields null and version NONE, both return
 * false, which marks the unknown state.
 */
package model

/**
 * A document read from the backend: existing with its [fields], or missing (no fields) as of its
 * [version]. With neither fields nor a version its state is unknown.
 */
class StoredDocument(val documentKey: DocKey, val version: Version, val fields: Map<String, Any?>?) {
    fun exists() = fields != null

    fun isMissing() = fields == null && version != Version.NONE
}
