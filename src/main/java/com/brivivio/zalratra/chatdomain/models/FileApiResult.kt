/*
 * Holds a status code and an optional result map, copies them from the remote model, and
 * serializes the map to JSON.
 */
package com.brivivio.zalratra.chatdomain.models

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

data class FileApiResult(
    val status: Int,
    val result: Map<String, Any>?
) {
    /**
     * True only for statuses 200 through 299 inclusive; 204 passes, 300 fails.
     */
    val isSuccess: Boolean
        get() = status in 200..299

    fun toJsonResponse(): String {
        // Resolve the full generic map type through an anonymous TypeToken subclass
        val type = object : TypeToken<Map<String, Any>>() {}.javaClass.genericSuperclass as ParameterizedType
        // The first type argument is Map<String, Any>, and the adapter is typed nullable so a null
        // result can be passed.
        return type.actualTypeArguments.first().moshiAdapter<Map<String, Any>?>().toJson(result)
    }

    companion object {
        /**
         * Copies status and result field by field from the remote model of the same name.
         */
        fun create(result: com.brivivio.zalratra.chatdata.remote.model.FileApiResult) =
            FileApiResult(result.status, result.result)
    }
}
