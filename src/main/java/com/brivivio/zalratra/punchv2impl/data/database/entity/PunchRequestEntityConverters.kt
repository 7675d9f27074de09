/*
 * Converts punch request fields to strings and back for storage. An Int-to-Int map becomes
 * semicolon-separated key=value pairs, and a list of strings becomes JSON. Both list methods run
 * the same serializability check on List<String>. When that check passes they use kotlinx
 * serialization, otherwise a Moshi adapter, so reading and writing always go through the same
 * library.
 */
package com.brivivio.zalratra.punchv2impl.data.database.entity

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class PunchRequestEntityConverters {
    /**
     * For example, {1=2, 3=4} becomes "1=2;3=4", and an empty map becomes an empty string.
     */
    fun intMapToString(map: Map<Int, Int>): String =
        map.entries.joinToString(";") { "${it.key}=${it.value}" }

    /**
     * Blank pieces and pieces without "=" are skipped, so an empty string gives an empty map. A
     * side that is not an integer throws NumberFormatException, and a repeated key keeps its last
     * value.
     */
    fun stringToIntMap(string: String): Map<Int, Int> =
        string
            .split(";")
            .filter { !it.isBlank() && it.contains("=") }
            .associate { pair ->
                val split = pair.split("=", limit = 2)
                split[0].toInt() to split[1].toInt()
            }

    /**
     * Unparseable JSON is logged as an error and yields an empty list instead of an exception. On
     * the Moshi path, a JSON null also yields an empty list.
     */
    fun toStringList(string: String): List<String> {
        val level = LogLevel.Error
        val list: List<String>? = try {
            if (typeOf<List<String>>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.decodeFromString(
                    ListSerializer(String.serializer()),
                    string,
                )
            } else {
                // Resolve the generic list type from the anonymous TypeToken subclass for Moshi
                val type = (object : TypeToken<List<String>>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                moshiAdapter<List<String>>(type).fromJson(string)
            }
        } catch (e: Exception) {
            if (level == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
            }
            null
        }
        return list ?: emptyList()
    }

    /**
     * Reverses toStringList, so ["a","b"] is written as the JSON array ["a","b"].
     */
    fun fromStringList(list: List<String>): String {
        return if (typeOf<List<String>>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(
                ListSerializer(String.serializer()),
                list,
            )
        } else {
            val type = (object : TypeToken<List<String>>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            moshiAdapter<List<String>>(type).toJson(list)!!
        }
    }
}
