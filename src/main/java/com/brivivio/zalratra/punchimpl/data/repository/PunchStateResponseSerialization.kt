/*
 * Encodes a possibly null PunchStateResponse to a JSON string, through kotlinx.serialization when
 * isKotlinXSerializableRecursive accepts the type, else through Moshi. runCatching wraps both
 * branches, so a failure such as a ClassCastException from the superclass cast reaches
 * getOrNullWithLog instead of propagating.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable

/**
 * Returns [PunchStateResponse] serialized to string by using Kotlin
 * Serialization in case of Kotlin Serializable type or Moshi.
 */
fun PunchStateResponse?.serializePunchStateResponse(): String? {
    return runCatching {
        if (typeOf<PunchStateResponse?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(
                PunchStateResponse.serializer().nullable,
                this,
            )
        } else {
            val jsonSuperclass = PunchStateResponseToken().javaClass.genericSuperclass
            // TypeToken<PunchStateResponse> has one type argument, so first() yields the
            // PunchStateResponse type; nullability is not part of that Java Type.
            val parameterizedTypeArgs = (jsonSuperclass as ParameterizedType).actualTypeArguments
            moshiAdapter<PunchStateResponse?>(parameterizedTypeArgs.first()).toJson(this)
        }
    }.getOrNullWithLog()
}
