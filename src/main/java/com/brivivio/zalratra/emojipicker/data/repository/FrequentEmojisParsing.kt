/*
 * Decodes a JSON string into a nullable FrequentEmojisListDto, using kotlinx.serialization when
 * the type passes isKotlinXSerializableRecursive and otherwise using a Moshi adapter. Any
 * exception thrown by either path is caught by runCatching and handed to getOrNullWithLog.
 */
package com.brivivio.zalratra.emojipicker.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.emojipicker.data.dto.FrequentEmojisListDto
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * Captures the generic type so Moshi can resolve it at runtime.
 */
private abstract class TypeReference<T>

/**
 * Subclassing with a concrete argument records FrequentEmojisListDto? in this object's generic
 * superclass, where reflection can still read it despite erasure.
 */
private object FrequentEmojisTypeReference : TypeReference<FrequentEmojisListDto?>()

internal fun parseFrequentEmojis(json: String): FrequentEmojisListDto? = runCatching {
    if (typeOf<FrequentEmojisListDto?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.decodeFromString(
            deserializer = serializer<FrequentEmojisListDto?>(),
            string = json,
        )
    } else {
        // The cast holds because the superclass is declared with exactly one type argument, so
        // first() returns it.
        val type = (FrequentEmojisTypeReference::class.java.genericSuperclass as ParameterizedType)
            .actualTypeArguments
            .first()

        type.moshiAdapter<FrequentEmojisListDto>().fromJson(json)
    }
}.getOrNullWithLog()
