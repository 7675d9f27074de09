/*
 * Turns stored JSON into a FrequentEmojisListDto. It uses kotlinx.serialization when the type
 * passes the recursive check and a Moshi adapter otherwise. Any exception on either path is caught
 * by runCatching and ends in getOrNullWithLog.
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
 * Converts the incoming JSON String into a strongly typed [FrequentEmojisListDto], or null on failure.
 */
suspend fun decodeFavoriteEmojis(deserialize: String): FrequentEmojisListDto? = runCatching {
    // The nullable serializer lets a JSON null literal decode to null instead of throwing.
    if (isKotlinXSerializableRecursive(typeOf<FrequentEmojisListDto?>())) {
        KotlinxSerializerFactory.json.decodeFromString(
            deserializer = serializer<FrequentEmojisListDto?>(),
            string = deserialize,
        )
    } else {
        // A subclass keeps its generic superclass argument at runtime, so the token yields the DTO
        // type that erasure would otherwise hide.
        val type = ReadFavoriteEmojisValueTypeToken()
            .javaClass.genericSuperclass
            .let { it as ParameterizedType }
            .actualTypeArguments
            .first()

        type.moshiAdapter<FrequentEmojisListDto>().fromJson(deserialize)
    }
}.getOrNullWithLog()
