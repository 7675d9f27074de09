/*
 * Converts ImpressionDetailNavArgs to and from the route string used by Compose Destinations
 * navigation. Both directions check at runtime whether the type is kotlinx-serializable all the
 * way down. If it is, they use the shared KotlinxSerializerFactory json instance; otherwise they
 * use a Moshi adapter. That adapter's Type is read from a type token subclass's generic
 * superclass. Decoding catches and logs parse failures, then throws, while encoding lets failures
 * propagate.
 */
package com.brivivio.zalratra.corepresentation.navigation.impression

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString
import kotlinx.serialization.serializer

class ImpressionDetailSerializer : DestinationsNavTypeSerializer<ImpressionDetailNavArgs> {

    override fun fromRouteString(routeStr: String): ImpressionDetailNavArgs {
        val level = LogLevel.Error
        val result: ImpressionDetailNavArgs? = try {
            // The nullable type and serializer let a route of literal JSON null decode to null
            // instead of failing here.
            if (isKotlinXSerializableRecursive(typeOf<ImpressionDetailNavArgs?>())) {
                KotlinxSerializerFactory.json.decodeFromString(serializer<ImpressionDetailNavArgs?>(), routeStr)
            } else {
                // Falls back to Moshi when the type isn't kotlinx-serializable
                val type: Type = (ImpressionDetailFromRouteTypeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()!!
                moshiAdapter<ImpressionDetailNavArgs>(type).fromJson(routeStr)
            }
        } catch (e: Exception) {
            if (level == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
            }
            null
        }

        // A logged exception and a decoded null both end here, so callers never receive null.
        return result ?: throw IllegalStateException("Unable to de-serialize data.")
    }

    override fun toRouteString(value: ImpressionDetailNavArgs): String {
        if (isKotlinXSerializableRecursive(typeOf<ImpressionDetailNavArgs>())) {
            return KotlinxSerializerFactory.json.encodeToString(value)
        } else {
            val type: Type = (ImpressionDetailToRouteTypeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()!!
            return moshiAdapter<ImpressionDetailNavArgs>(type).toJson(value)!!
        }
    }
}
