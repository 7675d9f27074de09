/*
 * Decodes a JSON string into a nullable Instant when invoked, using kotlinx.serialization if the
 * Instant? type passes isKotlinXSerializableRecursive, otherwise a Moshi adapter built from
 * InstantTypeToken's captured type.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.nullable
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

private class DeserializeInstantLambda(
    private val json: String,
) : suspend (CoroutineScope) -> Instant? {
    override suspend fun invoke(scope: CoroutineScope): Instant? {
        // Exceptions from either decoder are caught here and handed to getOrNullWithLog, so
        // callers get a nullable Instant instead of a thrown error.
        return runCatching {
            // Prefer kotlinx.serialization; fall back to Moshi otherwise.
            if (typeOf<Instant?>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.decodeFromString(
                    Instant.serializer().nullable,
                    json,
                )
            } else {
                // InstantTypeToken's generic superclass is TypeToken<Instant?>, so its first
                // actual type argument is the reflected type Moshi needs.
                val type = ((InstantTypeToken().javaClass.genericSuperclass!! as ParameterizedType).actualTypeArguments.first())

                with(json) {
                    moshiAdapter<Instant?>(type).fromJson(this)
                }
            }
        }.getOrNullWithLog()
    }
}
