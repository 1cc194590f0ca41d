package app.core2

import org.json.JSONObject

/** The check httpPost makes before sending: the endpoints and body field names of ImportFieldScanner. */
object OutboundGuard {
    val blockedPaths: Set<String> get() = ImportFieldScanner.importEndpoints

    fun collectImportFields(obj: JSONObject, hits: MutableList<String>, depth: Int) {
        val found = ArrayList<String>()
        ImportFieldScanner.collectImportFields(obj, found, depth)
        hits.addAll(found)
    }
}
