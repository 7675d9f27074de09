/*
 * Decodes a JSON string into UnusedRemoteFilesData, or null. If the nullable type passes
 * isKotlinXSerializableRecursive, the shared Json from KotlinxSerializerFactory decodes it.
 * Otherwise Moshi uses an adapter for the first type argument of UnusedRemoteFilesTypeToken's
 * generic superclass. Malformed input or a missing adapter throws inside runCatching, and
 * getOrNullWithLog then takes the failed Result.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

fun deserializeRemoteFiles(
    serialized: String
): UnusedRemoteFilesData? = runCatching {
    return@runCatching if (typeOf<UnusedRemoteFilesData?>().isKotlinXSerializableRecursive()) {
        val json = KotlinxSerializerFactory.json
        // Because this is the nullable serializer, the input null yields a null result, while an
        // object yields a decoded instance.
        val serializer: KSerializer<UnusedRemoteFilesData?> = serializer()
        json.decodeFromString(deserializer = serializer, string = serialized)
    } else {
        // Not kotlinx-serializable: resolve the type from the token and decode with Moshi
        UnusedRemoteFilesTypeToken().javaClass
            .genericSuperclass
            .let { (it as ParameterizedType) }
            .actualTypeArguments
            .first()
            .moshiAdapter<UnusedRemoteFilesData>()
            .fromJson(serialized)
    }
}.getOrNullWithLog()
