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
 * Captures its type argument so it can be read back through the generic superclass.
 */
private abstract class TypeReference<T>

/**
 * Deserializes stored unused remote files data, returning null (and logging) on failure.
 */
private fun deserializeUnusedRemoteFiles(value: String): UnusedRemoteFilesData? =
    runCatching {
        // 1. Use KotlinX Serialization
        if (typeOf<UnusedRemoteFilesData?>().isKotlinXSerializableRecursive()) {
            // Taken when the type and everything it contains are KotlinX-serializable; the
            // nullable serializer lets a JSON null decode to null.
            KotlinxSerializerFactory.json.decodeFromString(
                serializer<UnusedRemoteFilesData?>(),
                value
            )
        } else { // 2. Use MOSHI
            // The anonymous subclass keeps the type argument in its generic superclass, where
            // erasure would otherwise drop it.
            val type = object : TypeReference<UnusedRemoteFilesData?>() {}.javaClass.genericSuperclass
            // The first and only type argument, UnusedRemoteFilesData; Java reflection does not
            // carry Kotlin nullability.
            val unusedRemoteFilesDataType = (type as ParameterizedType).actualTypeArguments.first()
            val moshi = moshiAdapter<UnusedRemoteFilesData>(unusedRemoteFilesDataType)
            moshi.fromJson(value)
        }
    }.getOrNullWithLog()
