/*
 * Encodes UnusedLocalFilesData, which may be null, to a JSON string. It is the encoding
 * counterpart of deserializeFileUris. It picks kotlinx.serialization or Moshi with the same
 * isKotlinXSerializableRecursive check. On the Moshi side, the type comes from
 * SerializeLocalFilesTypeToken. Any exception is captured by runCatching and passed to
 * getOrNullWithLog, so callers receive a String or null.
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

fun serializeLocalFiles(
    value: UnusedLocalFilesData?
): String? = runCatching {
    return@runCatching if (typeOf<UnusedLocalFilesData?>().isKotlinXSerializableRecursive()) {
        val json = KotlinxSerializerFactory.json
        // The serializer is resolved through the Json instance's serializersModule, so serializers
        // registered in that module are taken into account for this type.
        val serializer: KSerializer<UnusedLocalFilesData?> = json.serializersModule.serializer()
        // With the nullable serializer, a null value encodes to the JSON literal null.
        json.encodeToString(serializer = serializer, value = value)
    } else {
        // Not kotlinx-serializable: resolve the type from the token and encode with Moshi
        SerializeLocalFilesTypeToken().javaClass
            .genericSuperclass
            .let { (it as ParameterizedType) }
            .actualTypeArguments
            .first()
            .moshiAdapter<UnusedLocalFilesData>()
            .toJson(value)
    }
}.getOrNullWithLog()
