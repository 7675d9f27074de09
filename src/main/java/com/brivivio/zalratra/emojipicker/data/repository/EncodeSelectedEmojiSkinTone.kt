/*
 * Writes a SelectedEmojiSkinDto, or null, out as JSON by the same route as the favorite-emoji
 * encoder: kotlinx.serialization when every part of the type supports it, Moshi otherwise. The
 * result passes through getOrNullWithLog after runCatching collects any error.
 */
package com.brivivio.zalratra.emojipicker.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.emojipicker.data.dto.SelectedEmojiSkinDto

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.serialization.serializer

/**
 * Converts [serialize] to a JSON String, or null on failure.
 */
suspend fun encodeSelectedEmojiSkinTone(serialize: SelectedEmojiSkinDto?): String? = runCatching {
    if (isKotlinXSerializableRecursive(typeOf<SelectedEmojiSkinDto?>())) {
        val json = KotlinxSerializerFactory.json
        json.encodeToString(
            serializer = json.serializersModule.serializer<SelectedEmojiSkinDto?>(),
            value = serialize,
        )
    } else {
        // The first actual type argument of this token's superclass is SelectedEmojiSkinDto, the
        // type the Moshi adapter is built for.
        val type = SaveEmojiSkinToneStoreTypeToken()
            .javaClass.genericSuperclass
            .let { it as ParameterizedType }
            .actualTypeArguments
            .first()

        type.moshiAdapter<SelectedEmojiSkinDto?>().toJson(serialize)
    }
}.getOrNullWithLog()
