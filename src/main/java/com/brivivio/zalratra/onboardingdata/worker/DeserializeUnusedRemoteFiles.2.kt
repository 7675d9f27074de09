package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

internal fun deserializeUnusedRemoteFiles(s: String): UnusedRemoteFilesData? {
    // Malformed or mismatched input is logged and returns null, which looks the same as a decoded
    // null.
    return runCatching {
        // Same check as serializeUnusedRemoteFiles, so both directions use the same library.
        if (isKotlinXSerializableRecursive(typeOf<UnusedRemoteFilesData?>())) {
            KotlinxSerializerFactory
                .json
                .decodeFromString(serializer<UnusedRemoteFilesData?>(), s)
        } else {
            // The type token's generic superclass carries the full type for Moshi
            val parameterizedType = UnusedRemoteFilesDataTypeToken()
                .javaClass
                .genericSuperclass as ParameterizedType
            // Resolves to UnusedRemoteFilesData, which matches the adapter's type parameter below.
            val type = parameterizedType.actualTypeArguments.first()

            type
                .moshiAdapter<UnusedRemoteFilesData>()
                .fromJson(s)
        }
    }.getOrNullWithLog()
}
