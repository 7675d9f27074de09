/*
 * Reads a SelectedEmojiSkinDto from JSON with two paths: kotlinx.serialization if the type is
 * serializable throughout, else Moshi with a type recovered from a token class. runCatching wraps
 * both paths, so getOrNullWithLog receives any thrown error.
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
 * Converts the incoming JSON String into a strongly typed [SelectedEmojiSkinDto], or null on failure.
 */
suspend fun decodeSelectedEmojiSkinTone(deserialize: String): SelectedEmojiSkinDto? =
    runCatching {
        // Checked and decoded as nullable, so input that is just the JSON null literal yields
        // null.
        if (isKotlinXSerializableRecursive(typeOf<SelectedEmojiSkinDto?>())) {
            KotlinxSerializerFactory.json.decodeFromString(
                deserializer = serializer<SelectedEmojiSkinDto?>(),
                string = deserialize,
            )
        } else {
            // If the token's superclass were not parameterized, this cast would throw and the
            // error would land in runCatching.
            val type = GetSelectedEmojiSkinToneValueTypeToken()
                .javaClass.genericSuperclass
                .let { it as ParameterizedType }
                .actualTypeArguments
                .first()

            type.moshiAdapter<SelectedEmojiSkinDto>().fromJson(deserialize)
        }
    }.getOrNullWithLog()
