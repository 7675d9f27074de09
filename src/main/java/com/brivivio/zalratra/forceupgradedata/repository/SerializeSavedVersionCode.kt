/*
 * Writes a nullable Int to a JSON string through kotlinx.serialization or, when the recursive
 * serializability check on Int? fails, through Moshi; exceptions stay inside runCatching, and
 * getOrNullWithLog turns the Result into the returned String?.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

internal suspend inline fun serializeSavedVersionCode(value: Int?): String? = runCatching {
    if (typeOf<Int?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.encodeToString(
            serializer = KotlinxSerializerFactory.json.serializersModule.serializer(
                type = typeOf<Int?>()
            ), value = value
        )
    } else {
        // Moshi receives the Int? type argument read from SavedVersionCodeTypeToken's generic
        // superclass.
        val type = (SavedVersionCodeTypeToken().javaClass.genericSuperclass
            as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<Any?>(type = type).toJson(value)
    }
}.getOrNullWithLog()
