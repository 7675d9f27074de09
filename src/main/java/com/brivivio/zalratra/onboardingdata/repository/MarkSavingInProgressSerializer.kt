/*
 * Writes UnusedRemoteFilesData out as a JSON string, preferring kotlinx.serialization when the
 * recursive check on the nullable type passes and falling back to Moshi. Failures are captured by
 * runCatching and become a null return through getOrNullWithLog.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.UnusedRemoteFilesData
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.encodeToString
import kotlin.reflect.typeOf

object MarkSavingInProgressSerializer {

    fun serialize(value: UnusedRemoteFilesData): String? = runCatching {
        if (typeOf<UnusedRemoteFilesData?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString<UnusedRemoteFilesData?>(value)
        } else {
            // Falls back to Moshi, resolving the source type from the token's generic superclass
            val type = (MarkSavingInProgressSerializerTypeToken().javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            // Reading the type from a TypeToken subclass works because the subclass keeps its
            // fixed type argument in class metadata, which erasure would otherwise drop.
            moshiAdapter<UnusedRemoteFilesData>(type).toJson(value)
        }
    }.getOrNullWithLog()
}
