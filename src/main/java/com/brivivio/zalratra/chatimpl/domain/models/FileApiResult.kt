/*
 * Pairs a status code with an optional map body, reports whether the status is 2xx, and turns the
 * map back into a JSON string using one of two serializers.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

data class FileApiResult(
    val status: Int,
    val result: Map<String, Any>?
) {
    /**
     * True for 200 through 299; for example, 204 passes and 300 does not.
     */
    fun isSuccess() = status in 200 until 300

    fun toJsonResponse(): String {
        // Uses kotlinx.serialization when the type supports it, otherwise falls back to Moshi
        return if (typeOf<Map<String, Any>?>().isKotlinXSerializableRecursive()) {
            val json = KotlinxSerializerFactory.json
            json.encodeToString(json.serializersModule.serializer<Map<String, Any>?>(), result)
        } else {
            // Reads the full Map type, generic arguments included, from the anonymous subclass's
            // supertype, because Moshi needs the complete type to pick an adapter.
            val type = (object : TypeToken<Map<String, Any>?>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            moshiAdapter<Map<String, Any>?>(type).toJson(result)!!
        }
    }
}
