/*
 * Turns WebContentData into a route string and back for Compose Destinations navigation. Both
 * directions pick the same format: kotlinx.serialization JSON when the type is recursively
 * kotlinx-serializable, otherwise a Moshi adapter built from a reflected generic type. A failed or
 * null decode is logged where it throws, then ends in an IllegalStateException.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.webContent

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

private class WebContentNavTypeSerializer : DestinationsNavTypeSerializer<WebContentData> {

    override fun fromRouteString(routeStr: String): WebContentData {
        // The level is fixed at Error, so only the Logger.error branch below runs.
        val level = LogLevel.Error
        val data = try {
            // Uses the same check as toRouteString, so a string is decoded with the format it was
            // encoded in.
            if (typeOf<WebContentData>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.decodeFromString(
                    deserializer = serializer<WebContentData>(),
                    string = routeStr,
                )
            } else {
                // Captures the full generic type for Moshi via an anonymous TypeToken subclass
                val type: Type = (object : TypeToken<WebContentData>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                // fromJson can also return null without throwing, for example for the JSON literal
                // null; the checkNotNull below then fails too.
                moshiAdapter<WebContentData>(type).fromJson(routeStr)
            }
        } catch (e: Exception) {
            if (level == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
            }
            // Swallows the exception so that every failure ends at the single checkNotNull below.
            null
        }

        return checkNotNull(data) { "Unable to de-serialize data." }
    }

    override fun toRouteString(value: WebContentData): String {
        return if (typeOf<WebContentData>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(
                KotlinxSerializerFactory.json.serializersModule.serializer<WebContentData>(),
                value,
            )
        } else {
            // Uses the same TypeToken subclass as fromRouteString to recover the full
            // WebContentData type for Moshi.
            val type: Type = (object : TypeToken<WebContentData>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            moshiAdapter<WebContentData>(type).toJson(value)
        }
    }
}
