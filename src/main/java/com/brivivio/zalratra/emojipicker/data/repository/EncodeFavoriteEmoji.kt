/*
 * Serializes a FrequentEmojisListDto, possibly null, to JSON. It uses the kotlinx.serialization
 * Json instance when the type passes the recursive check, and otherwise a Moshi adapter built from
 * a token's captured type. Exceptions from either path are captured by runCatching.
 */
package com.brivivio.zalratra.emojipicker.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.emojipicker.data.dto.FrequentEmojisListDto

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.serialization.serializer

/**
 * Converts [serialize] to a JSON String, or null on failure.
 */
suspend fun encodeFavoriteEmoji(serialize: FrequentEmojisListDto?): String? = runCatching {
    if (isKotlinXSerializableRecursive(typeOf<FrequentEmojisListDto?>())) {
        // The serializer comes from this Json's serializersModule, so contextual serializers
        // registered there apply.
        val json = KotlinxSerializerFactory.json
        // A null input encodes as the text null through the nullable serializer.
        json.encodeToString(
            serializer = json.serializersModule.serializer<FrequentEmojisListDto?>(),
            value = serialize,
        )
    } else {
        val type = SaveFavoriteEmojiStoreTypeToken()
            .javaClass.genericSuperclass
            .let { it as ParameterizedType }
            .actualTypeArguments
            .first()

        type.moshiAdapter<FrequentEmojisListDto?>().toJson(serialize)
    }
}.getOrNullWithLog()
