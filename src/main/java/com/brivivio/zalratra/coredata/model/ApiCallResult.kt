/*
 * Carries an HTTP-style status code with an optional raw body string. `internalError` builds a
 * status-500 result whose body is a one-entry map of "message" to the given text. It encodes that
 * map through kotlinx serialization when the check passes, and otherwise through a Moshi adapter.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString

data class ApiCallResult(
    val status: Int,
    val body: String? = null
) {
    /**
     * The range is inclusive at both ends: 204 counts as success, while 199 and 300 do not.
     */
    val isSuccess: Boolean
        get() = status in 200..299

    companion object {
        fun internalError(message: String): ApiCallResult {
            val map = mapOf("message" to message)
            // Prefer kotlinx serialization when the type supports it, otherwise fall back to Moshi
            val json = if (isKotlinXSerializableRecursive(typeOf<Map<String, String>>())) {
                KotlinxSerializerFactory.json.encodeToString(map)
            } else {
                // The anonymous `TypeToken` subclass keeps `Map<String, String>` in its generic
                // superclass, so the first type argument gives Moshi the full parameterized type.
                val type = (object : TypeToken<Map<String, String>>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                moshiAdapter<Map<String, String>>(type!!).toJson(map)!!
            }
            return ApiCallResult(
                status = 500,
                body = json
            )
        }
    }
}
