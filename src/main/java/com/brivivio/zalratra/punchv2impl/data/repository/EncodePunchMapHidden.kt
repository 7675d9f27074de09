/*
 * Turns a nullable Boolean into a JSON string, using kotlinx.serialization when the type checks as
 * recursively serializable and Moshi otherwise; runCatching traps any encode error and passes the
 * Result to getOrNullWithLog.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal suspend fun encodePunchMapHidden(instance: Boolean?): String? =
    runCatching {
        if (isKotlinXSerializableRecursive(typeOf<Boolean?>())) {
            KotlinxSerializerFactory.json.encodeToString(
                value = instance,
                serializer = Boolean.serializer().nullable
            )
        } else {
            // The token's generic superclass is TypeToken<Boolean>, so its first type argument
            // gives Moshi the Boolean Type for building an adapter.
            val type = EncodeBooleanTypeToken().javaClass.genericSuperclass
                .run { this as ParameterizedType }
                .actualTypeArguments.first()
            moshiAdapter<Boolean?>(type).toJson(instance)
        }
    }.getOrNullWithLog()
