package com.brivivio.zalratra.coredata.storage

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.serializer
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Inline and reified so the concrete T reaches typeOf and the TypeToken subclass; malformed input
 * or a type mismatch is caught by runCatching, not thrown.
 */
@PublishedApi
internal inline fun <reified T : Any> deserializeValue(s: String): T? =
    runCatching {
        if (typeOf<T?>().isKotlinXSerializableRecursive()) {
            // The nullable serializer accepts the JSON null literal, so an input of null decodes
            // to null instead of failing.
            KotlinxSerializerFactory.json.decodeFromString(serializer<T?>(), s)
        } else {
            // The rest of the types are going to be handled by Moshi
            // The anonymous subclass keeps T? as its superclass type argument
            val type = (object : TypeToken<T?>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            type.moshiAdapter<T>().fromJson(s)
        }
    }.getOrNullWithLog()

/**
 * The same decoding for a type taken beforehand with typeOf, for callers that can't keep T reified.
 */
@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> deserializeValue(type: KType, s: String): T? =
    runCatching {
        if (type.isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.decodeFromString(serializer(type), s) as T?
        } else {
            type.javaType.moshiAdapter<T>().fromJson(s)
        }
    }.getOrNullWithLog()
