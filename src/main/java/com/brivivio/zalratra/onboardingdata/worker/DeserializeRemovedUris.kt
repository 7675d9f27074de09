/*
 * Decodes a JSON string into UnusedLocalFilesData, or null. This is the same target type as
 * deserializeFileUris, but the Moshi branch takes the type from RemovedUrisTypeToken. The
 * kotlinx.serialization branch runs only when isKotlinXSerializableRecursive accepts the nullable
 * type. Every failure stays inside runCatching and is resolved by getOrNullWithLog.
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

fun deserializeRemovedUris(
    serialized: String
): UnusedLocalFilesData? = runCatching {
    return@runCatching if (typeOf<UnusedLocalFilesData?>().isKotlinXSerializableRecursive()) {
        val json = KotlinxSerializerFactory.json
        // Because the serializer is looked up through the reified nullable type, a null literal in
        // the JSON is accepted and returned as null.
        val serializer: KSerializer<UnusedLocalFilesData?> = serializer()
        json.decodeFromString(deserializer = serializer, string = serialized)
    } else {
        // Not kotlinx-serializable: resolve the type from the token and decode with Moshi
        RemovedUrisTypeToken().javaClass
            .genericSuperclass
            .let { (it as ParameterizedType) }
            .actualTypeArguments
            .first()
            .moshiAdapter<UnusedLocalFilesData>()
            .fromJson(serialized)
    }
}.getOrNullWithLog()
