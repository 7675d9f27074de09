/*
 * Turns a nullable Instant into JSON via kotlinx.serialization when supported, else via a Moshi
 * adapter for a reflected type.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.nullable

internal fun invalidateUserContextToJson(value: Instant?): String? = runCatching {
    if (typeOf<Instant?>().isKotlinXSerializableRecursive()) {
        // The nullable serializer writes a null value as JSON null.
        KotlinxSerializerFactory.json.encodeToString(Instant.serializer().nullable, value)
    } else {
        // A concrete subclass keeps its type argument in its generic superclass, so this yields
        // Instant.
        val superType = InvalidateUserContextInstantType().javaClass.genericSuperclass
        val type = (superType as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<Any?>(type).toJson(value)
    }
}.getOrNullWithLog()
