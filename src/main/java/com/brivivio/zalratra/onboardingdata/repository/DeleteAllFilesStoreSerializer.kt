/*
 * Encodes a value to a JSON string as UnusedRemoteFilesData. It uses kotlinx.serialization when
 * that type passes isKotlinXSerializableRecursive, and otherwise a Moshi adapter typed by
 * DeleteAllFilesStoreTypeToken. Exceptions on either path are captured by runCatching and passed
 * to getOrNullWithLog, whose result is returned.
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

/**
 * The value is typed Any?, so a value that is not UnusedRemoteFilesData only fails while encoding,
 * inside runCatching.
 */
internal class DeleteAllFilesStoreSerializer(private val value: Any?) {
    fun serialize(): String? {
        return runCatching {
            if (isKotlinXSerializableRecursive(typeOf<UnusedRemoteFilesData?>())) {
                // The serializer comes from the shared Json's serializersModule for the nullable
                // type, so a null value encodes as JSON null.
                KotlinxSerializerFactory.json.encodeToString(
                    KotlinxSerializerFactory.json.serializersModule.serializer(typeOf<UnusedRemoteFilesData?>()),
                    value
                )
            } else {
                // Moshi fallback: the target type is read from the token's generic superclass
                val type = (DeleteAllFilesStoreTypeToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                moshiAdapter<Any>(type).toJson(value)
            }
        }.getOrNullWithLog()
    }
}
