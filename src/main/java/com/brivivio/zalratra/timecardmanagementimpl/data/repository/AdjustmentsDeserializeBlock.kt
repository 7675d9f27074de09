/*
 * Decodes the JSON string given at construction into a list of adjustment DTOs. It uses
 * kotlinx.serialization when the nullable list type passes the recursive serializability check,
 * and a Moshi adapter otherwise. Any exception from either path is caught by runCatching, and that
 * Result is handed to getOrNullWithLog.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.AdjustmentDto
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.ArrayListSerializer

internal class AdjustmentsDeserializeBlock(private val json: String) {

    // Keeps the generic list type available at runtime for the Moshi fallback
    class AdjustmentListTypeToken : TypeToken<List<AdjustmentDto>>()

    fun deserializeAdjustments() = runCatching {
        /**
         * The check is made on the nullable list type to match the nullable serializer below, so a
         * JSON null decodes to null.
         */
        val isKotlinxSerializable = isKotlinXSerializableRecursive(typeOf<List<AdjustmentDto>?>())
        if (isKotlinxSerializable) {
            KotlinxSerializerFactory.json.decodeFromString(
                ArrayListSerializer(AdjustmentDto.serializer()).nullable,
                json
            )
        } else {
            val typeToken = AdjustmentListTypeToken()
            // The subclass's generic superclass is TypeToken<List<AdjustmentDto>>, so its first
            // type argument is the full list type that Moshi needs rather than a raw List; a
            // failed cast would be caught by runCatching.
            val superClass = typeToken::class.java.genericSuperclass as ParameterizedType
            val arg = superClass.actualTypeArguments.first()
            moshiAdapter<List<AdjustmentDto>>(arg).fromJson(json)
        }
    }.getOrNullWithLog()

}
