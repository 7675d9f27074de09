/*
 * Collects query parameters where a key may carry several values, then renders them as a
 * URL-encoded query string.
 */
package com.brivivio.zalratra.coredata.utils

import java.net.URLEncoder

class QueryParams {
    var params = mutableMapOf<String, MutableList<String>>()

    fun add(key: String, value: String) {
        // A repeated key appends to its list, so add("a", "1") then add("a", "2") renders as
        // "?a=1&a=2".
        params[key]?.add(value) ?: let {
            params[key] = mutableListOf(value)
        }
    }

    fun toUrlParams(): String {
        return if (params.isEmpty()) {
            ""
        } else {
            var separator = ""
            // The separator starts empty so the first pair follows "?" directly; pairs come out in
            // key insertion order.
            params.entries.fold(StringBuilder("?")) { initialStr, data ->
                data.value.forEach { value ->
                    initialStr.append(separator)
                    initialStr.append(URLEncoder.encode(data.key, "utf-8"))
                    initialStr.append("=")
                    initialStr.append(URLEncoder.encode(value, "utf-8"))
                    separator = "&"
                }
                initialStr
            }.toString()
        }
    }
}
