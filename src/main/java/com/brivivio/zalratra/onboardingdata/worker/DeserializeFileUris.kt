/*
 * Decodes a JSON string into UnusedLocalFilesData, or null. If the nullable type passes
 * isKotlinXSerializableRecursive, kotlinx.serialization decodes it with the shared Json from
 * KotlinxSerializerFactory. Otherwise Moshi decodes it with an adapter for the type read from
 * UnusedLocalFilesTypeToken's generic superclass. Exceptions from either path are caught by
 * runCatching and handed to getOrNullWithLog.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedLocalFilesData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

fun deserializeFileUris(
    serialized: String
): UnusedLocalFilesData? = runCatching {
    return@runCatching if (typeOf<UnusedLocalFilesData?>().isKotlinXSerializableRecursive()) {
        val json = KotlinxSerializerFactory.json
        // Because the serializer is looked up for the nullable type, the JSON literal null decodes
        // to a null result instead of throwing.
        val serializer: KSerializer<UnusedLocalFilesData?> = serializer()
        json.decodeFromString(deserializer = serializer, string = serialized)
    } else {
        // Not kotlinx-serializable: resolve the type from the token and decode with Moshi
        UnusedLocalFilesTypeToken().javaClass
            .genericSuperclass
            .let { (it as ParameterizedType) }
            .actualTypeArguments
            .first()
            .moshiAdapter<UnusedLocalFilesData>()
            .fromJson(serialized)
    }
}.getOrNullWithLog()
