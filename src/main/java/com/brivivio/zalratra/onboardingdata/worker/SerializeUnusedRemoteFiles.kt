/*
 * Encodes UnusedRemoteFilesData as a JSON string for storage, following the same branch choice as
 * the deserializer: kotlinx.serialization when the nullable type passes the recursive check,
 * otherwise Moshi with the runtime type read from a type token; exceptions are caught and the
 * Result is reduced to a nullable string.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString

internal fun serializeUnusedRemoteFiles(fileStorageData: UnusedRemoteFilesData?): String? {
    return runCatching {
        if (isKotlinXSerializableRecursive(typeOf<UnusedRemoteFilesData?>())) {
            // With the nullable type argument, a null input encodes to the text null rather than
            // failing.
            KotlinxSerializerFactory.json.encodeToString<UnusedRemoteFilesData?>(fileStorageData)
        } else {
            // Moshi needs the runtime generic type, taken from the type token's superclass
            val type = (UnusedRemoteFilesSerializeTypeToken().javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()!!
            moshiAdapter<UnusedRemoteFilesData>(type).toJson(fileStorageData)!!
        }
    }.getOrNullWithLog()
}
