/*
 * Decodes a JSON string into a nullable Boolean, using kotlinx.serialization when the type passes
 * the recursive serializability check and Moshi otherwise.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@OptIn(ExperimentalStdlibApi::class)
internal fun deserializePunchMapHidden(serialized: String): Boolean? {
    // runCatching catches exceptions from either branch, such as malformed JSON, and hands them to
    // getOrNullWithLog instead of letting them propagate.
    return runCatching {
        if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
            // Because the serializer is nullable, the input null decodes to null rather than
            // failing.
            KotlinxSerializerFactory.json.decodeFromString(Boolean.serializer().nullable, serialized)
        } else {
            // Falls back to Moshi, resolving the target type from the type token's generic argument
            val superType = (object : TypeToken<Boolean?>() {}).javaClass.genericSuperclass as ParameterizedType
            // This single type argument is the boxed java.lang.Boolean.
            val klass = superType.actualTypeArguments.first()
            val adapter = klass.moshiAdapter<Boolean?>()
            adapter.fromJson(serialized)
        }
    }.getOrNullWithLog()
}
