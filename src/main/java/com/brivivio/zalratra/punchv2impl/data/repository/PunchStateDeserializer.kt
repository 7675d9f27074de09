/*
 * Decodes a JSON string into a PunchStateResponse with the same two-path logic:
 * kotlinx.serialization if the type is recursively serializable, Moshi if not. PunchStateFlow
 * passes it to DecodingCollector, so it runs off the caller's dispatcher.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.typeOf

fun deserializePunchState(jsonString: String): PunchStateResponse? {
    // runCatching catches exceptions from either decoder, including malformed JSON.
    // getOrNullWithLog then turns the Result into this function's nullable return value.
    return kotlin.runCatching<PunchStateResponse?> {
        if (typeOf<PunchStateResponse?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.decodeFromString(
                PunchStateResponse.serializer().nullable,
                jsonString
            )
        } else {
            // Falls back to Moshi, resolving the generic type through a TypeToken subclass
            val objectType =
                (object : TypeToken<PunchStateResponse>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
            moshiAdapter<PunchStateResponse?>(objectType).fromJson(jsonString)
        }
    }.getOrNullWithLog()
}
