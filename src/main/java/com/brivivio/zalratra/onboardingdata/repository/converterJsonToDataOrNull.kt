package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.serialization.serializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Decodes a stored JSON string the way the typed storages do: kotlinx when the whole type is
 * serializable, Moshi otherwise. Malformed input is logged and reads as null.
 */
internal inline fun <reified T : Any> String.converterJsonToDataOrNull(): T? =
    runCatching {
        if (typeOf<T?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.decodeFromString(serializer<T?>(), this)
        } else {
            // The anonymous subclass keeps T? as its superclass type argument
            val type = (object : TypeToken<T?>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            type.moshiAdapter<T>().fromJson(this)
        }
    }.getOrNullWithLog()
