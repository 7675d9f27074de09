/*
 * Turns a nullable Boolean into JSON text. It uses kotlinx serialization when typeOf reports the
 * type as supported, and otherwise a Moshi adapter for the type read from
 * ClearUserSettingsBooleanTypeToken. Both paths run inside runCatching, and getOrNullWithLog
 * unwraps the captured Result.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

internal fun clearUserSettingsBooleanStore(value: Boolean?): String? {
    val result = kotlin.runCatching {
        if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
            // use Kotlinx serialization
            val json = KotlinxSerializerFactory.json
            // The nullable wrapper lets a null input encode as the JSON literal null instead of
            // throwing.
            json.encodeToString(
                serializer = json.serializersModule.serializer<Boolean>().nullable,
                value = value,
            )
        } else {
            // fall back to Moshi, resolving the type from the token's generic superclass
            val genericSuperclass =
                ClearUserSettingsBooleanTypeToken().javaClass.genericSuperclass as ParameterizedType
            val type = genericSuperclass.actualTypeArguments.first()
            val adapter =
                moshiAdapter<Boolean>(type)
            // The !! turns a null adapter result into an exception, which runCatching captures.
            adapter.toJson(value)!!
        }
    }

    return result.getOrNullWithLog()
}
