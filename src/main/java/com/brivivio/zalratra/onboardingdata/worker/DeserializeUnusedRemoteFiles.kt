/*
 * Turns a stored JSON string back into UnusedRemoteFilesData, using kotlinx.serialization when the
 * nullable type passes the recursive serializability check and Moshi otherwise; any exception
 * thrown by either path is caught by runCatching and the Result is reduced to a nullable value.
 */
package com.brivivio.zalratra.onboardingdata.worker

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

internal fun deserializeUnusedRemoteFiles(serialized: String): UnusedRemoteFilesData? {
    return runCatching {
        if (isKotlinXSerializableRecursive(typeOf<UnusedRemoteFilesData?>())) {
            // Because the serializer is built for the nullable type, the JSON literal null decodes
            // to null instead of throwing.
            KotlinxSerializerFactory.json.decodeFromString(serializer<UnusedRemoteFilesData?>(), serialized)
        } else {
            // Moshi needs the runtime generic type, taken from the type token's superclass
            val type = (UnusedRemoteFilesDeserializeTypeToken().javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()!!
            moshiAdapter<UnusedRemoteFilesData>(type).fromJson(serialized)
        }
    }.getOrNullWithLog()
}
