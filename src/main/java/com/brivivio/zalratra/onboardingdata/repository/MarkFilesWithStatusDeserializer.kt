/*
 * Turns a stored JSON string back into UnusedRemoteFilesData, decoding with kotlinx.serialization
 * when the recursive serializability check on the nullable type passes and with Moshi otherwise.
 * Exceptions from the check, either decoder or the reflective type lookup are captured by
 * runCatching, and getOrNullWithLog turns that result into the nullable return value.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

object MarkFilesWithStatusDeserializer {

    fun deserialize(value: String): UnusedRemoteFilesData? = runCatching {
        if (typeOf<UnusedRemoteFilesData?>().isKotlinXSerializableRecursive()) {
            // Decoding with the nullable serializer lets a top-level JSON null come back as null
            // instead of throwing.
            KotlinxSerializerFactory.json.decodeFromString(serializer<UnusedRemoteFilesData?>(), value)
        } else {
            // Falls back to Moshi, resolving the target type from the token's generic superclass
            val type = (MarkFilesWithStatusDeserializerTypeToken().javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            moshiAdapter<UnusedRemoteFilesData>(type).fromJson(value)
        }
    }.getOrNullWithLog()
}
