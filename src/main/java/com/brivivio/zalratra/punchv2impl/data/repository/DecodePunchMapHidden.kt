/*
 * Turns a stored JSON string back into a nullable Boolean, using kotlinx.serialization when the
 * type checks as recursively serializable and Moshi otherwise; runCatching traps any thrown decode
 * error and passes the Result to getOrNullWithLog.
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

internal suspend fun decodePunchMapHidden(encodedInstance: String): Boolean? =
    runCatching {
        val isSerializableRecursive = isKotlinXSerializableRecursive(typeOf<Boolean?>())
        if (isSerializableRecursive) {
            KotlinxSerializerFactory.json.decodeFromString(
                string = encodedInstance,
                deserializer = Boolean.serializer().nullable
            )
        } else {
            // Reads the Boolean type argument from the token subclass's generic superclass, so
            // Moshi gets a runtime Type.
            val type = DecodeBooleanTypeToken().javaClass.genericSuperclass
                .run { this as ParameterizedType }
                .actualTypeArguments.first()
            moshiAdapter<Boolean?>(type).fromJson(encodedInstance)
        }
    }.getOrNullWithLog()
