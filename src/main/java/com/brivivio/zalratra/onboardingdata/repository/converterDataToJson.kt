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
 * Encodes a value for the typed storages: kotlinx when the whole type is serializable, Moshi
 * otherwise. A failure is logged and gives null.
 */
internal inline fun <reified T> T.converterDataToJson(): String? =
    runCatching {
        if (typeOf<T?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(serializer<T?>(), this)
        } else {
            // The anonymous subclass keeps T? as its superclass type argument
            val type = (object : TypeToken<T?>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            type.moshiAdapter<T>().toJson(this)
        }
    }.getOrNullWithLog()
