/*
 * Decodes a JSON string into UnusedLocalFilesData. It uses kotlinx.serialization when that type
 * passes isKotlinXSerializableRecursive, and otherwise a Moshi adapter typed by
 * DeleteAllFilesLocalTypeToken. Any exception on either path is captured by runCatching and handed
 * to getOrNullWithLog.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * Holds one serialized string, and each deserialize call decodes it anew.
 */
internal class DeleteAllFilesLocalDeserializer(private val serialized: String) {
    fun deserialize(): UnusedLocalFilesData? {
        return runCatching {
            // This check runs on every call. Using the nullable type lets a JSON null literal
            // decode to null.
            if (isKotlinXSerializableRecursive(typeOf<UnusedLocalFilesData?>())) {
                KotlinxSerializerFactory.json.decodeFromString(
                    serializer(typeOf<UnusedLocalFilesData?>()),
                    serialized
                )
            } else {
                // Moshi fallback: the target type is read from the token's generic superclass
                val type = (DeleteAllFilesLocalTypeToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                // Moshi's fromJson yields Any?, so the result is cast back to
                // UnusedLocalFilesData? after getOrNullWithLog.
                moshiAdapter<Any>(type).fromJson(serialized)
            }
        }.getOrNullWithLog() as UnusedLocalFilesData?
    }
}
