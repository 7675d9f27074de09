package com.brivivio.zalratra.coredata.storage

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.encodeToString
import kotlin.reflect.typeOf

/**
 * Must stay inline and reified: typeOf and the anonymous TypeToken below both need the concrete T
 * from the call site. Any exception thrown while encoding is caught by runCatching instead of
 * propagating.
 */
@PublishedApi
internal inline fun <reified T : Any?> serializeValue(value: T): String? =
    runCatching {
        if (typeOf<T>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(value)
        } else {
            // The rest of the types are going to be handled by Moshi
            // The anonymous subclass keeps T as its superclass type argument
            val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            type.moshiAdapter<Any?>().toJson(value)
        }
    }.getOrNullWithLog()
