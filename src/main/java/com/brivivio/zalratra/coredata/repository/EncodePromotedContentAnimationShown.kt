/*
 * Encodes a nullable Boolean flag as JSON, picking kotlinx.serialization when the type passes its
 * check and Moshi otherwise; any exception yields null.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.encodeToString

// Encodes with kotlinx.serialization when the type supports it, otherwise with Moshi; null on failure.
internal fun CoroutineScope.encodePromotedContentAnimationShown(value: Boolean?): String? = runCatching {
    if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.encodeToString(value)
    } else {
        // Casting genericSuperclass to ParameterizedType and taking the first argument recovers
        // the Boolean type that ordinary generics erase at runtime.
        val type = (PromotedContentAnimationShownTypeToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        // The Moshi adapter for that type turns the value into JSON text.
        type.moshiAdapter<Boolean?>().toJson(value)
    }
}.getOrNullWithLog()
