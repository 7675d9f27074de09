package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

internal fun serializeUnusedRemoteFiles(value: UnusedRemoteFilesData?): String? {
    // Any failure on either path is logged and turns into null, so a null result can also mean
    // serialization failed.
    return runCatching {
        // Kotlinx is used only when the type and everything it contains is serializable; otherwise
        // Moshi.
        if (isKotlinXSerializableRecursive(typeOf<UnusedRemoteFilesData?>())) {
            val json = KotlinxSerializerFactory.json
            json
                .encodeToString(json.serializersModule.serializer<UnusedRemoteFilesData?>(), value)
        } else {
            // The type token's generic superclass carries the full type for Moshi
            val parameterizedType = UnusedRemoteFilesDataTypeToken()
                .javaClass
                .genericSuperclass as ParameterizedType
            // First type argument of TypeToken<UnusedRemoteFilesData>, which is
            // UnusedRemoteFilesData itself.
            val type = parameterizedType.actualTypeArguments.first()

            type
                .moshiAdapter()
                .toJson(value)
        }
    }.getOrNullWithLog()
}
