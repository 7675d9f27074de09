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
 * Inline and reified so typeOf and the TypeToken subclass see the caller's concrete type; an
 * exception while encoding is caught, not thrown.
 */
@PublishedApi
internal inline fun <reified T : Any?> serializeForStore(value: T?): String? =
    runCatching {
        // Checking T? lets a null value take the kotlinx path, where the nullable serializer
        // writes it as JSON null.
        if (typeOf<T?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(value)
        } else {
            // The rest of the types are going to be handled by Moshi
            // The anonymous subclass keeps T? as its superclass type argument
            val type = (object : TypeToken<T?>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            type.moshiAdapter<Any?>().toJson(value)
        }
    }.getOrNullWithLog()
