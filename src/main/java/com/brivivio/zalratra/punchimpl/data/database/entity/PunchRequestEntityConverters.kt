/*
 * Converts punch request fields to and from strings for Room storage. Integer maps become
 * semicolon-separated key=value pairs. Cost center lists become JSON, handled by
 * kotlinx.serialization when the list type is serializable throughout and by a Moshi adapter
 * otherwise. Both directions make the same check, so a stored string is read back by the library
 * that wrote it.
 */
package com.brivivio.zalratra.punchimpl.data.database.entity

import androidx.room.TypeConverter
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

internal class PunchRequestEntityConverters {

    @TypeConverter
    fun intMapToString(map: Map<Int, Int>): String {
        // Example: {1=2, 3=4} becomes "1=2;3=4", and an empty map becomes an empty string.
        return map.entries.map { "${it.key}=${it.value}" }.joinToString(";")
    }

    @TypeConverter
    fun stringToIntMap(string: String): Map<Int, Int> {
        return string
            .split(";")
            .filter { it.isNotBlank() && it.contains("=") }
            .associate {
                // With limit = 2, "1=2=3" splits into "1" and "2=3", so toInt throws on the value.
                // Repeated keys keep their last value.
                val (key, value) = it.split("=", limit = 2)
                key.toInt() to value.toInt()
            }
    }

    @TypeConverter
    fun stringToCostCentersList(string: String): List<CostCenterLevelItem> {
        val logLevel = LogLevel.Error

        // Any decoding exception, or a null from the Moshi adapter, yields an empty list instead.
        val result = try {
            if (typeOf<List<CostCenterLevelItem>>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.decodeFromString<List<CostCenterLevelItem>>(string)
            } else {
                // Resolve the full generic type through an anonymous TypeToken subclass
                val genericSuperclass = object : TypeToken<List<CostCenterLevelItem>>() {}.javaClass.genericSuperclass
                val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
                moshiAdapter<List<CostCenterLevelItem>>(type).fromJson(string)
            }
        } catch (e: Exception) {
            // logLevel is fixed at Error, so the exception goes to Logger.error.
            if (logLevel == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
            }
            null
        }
        return result ?: emptyList()
    }

    @TypeConverter
    fun costCentersListToString(list: List<CostCenterLevelItem>): String {
        // Unlike decoding, encoding errors are not caught and reach the caller.
        if (typeOf<List<CostCenterLevelItem>>().isKotlinXSerializableRecursive()) {
            return KotlinxSerializerFactory.json.encodeToString<List<CostCenterLevelItem>>(list)
        }
        // Resolve the full generic type through an anonymous TypeToken subclass
        val genericSuperclass = object : TypeToken<List<CostCenterLevelItem>>() {}.javaClass.genericSuperclass
        val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
        return moshiAdapter<List<CostCenterLevelItem>>(type).toJson(list)
    }
}
