/*
 * Parses the receiver string into a nullable Boolean. It uses kotlinx serialization when typeOf
 * reports support, and otherwise a Moshi adapter for the type recovered from
 * IsStayLoggedInEnabledTypeToken. Exceptions from either path are held by runCatching and
 * unwrapped by getOrNullWithLog.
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

internal fun String.isStayLoggedInEnabledValue(): Boolean? {
    val result = runCatching {
        // With the nullable deserializer, the text null decodes to null instead of an error.
        if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
            // use Kotlinx serialization
            KotlinxSerializerFactory.json.decodeFromString(
                deserializer = serializer<Boolean>().nullable,
                string = this,
            )
        } else {
            // fall back to Moshi, resolving the type from the token's generic superclass
            val genericSuperclass =
                IsStayLoggedInEnabledTypeToken().javaClass.genericSuperclass as ParameterizedType
            // first() picks the single type argument, Boolean, from TypeToken<Boolean>.
            val type = genericSuperclass.actualTypeArguments.first()
            val adapter = moshiAdapter<Boolean>(type)
            adapter.fromJson(this)
        }
    }

    return result.getOrNullWithLog()
}
