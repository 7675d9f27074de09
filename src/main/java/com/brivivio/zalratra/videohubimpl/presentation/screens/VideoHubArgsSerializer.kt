/*
 * Converts VideoHubArgs to and from the JSON string carried in a navigation route. Each direction
 * first checks at runtime whether the type is kotlinx-serializable all the way down. If it is, the
 * shared kotlinx Json instance is used; if not, the Java type is resolved and passed to
 * moshiAdapter. Decoding never throws, because any failure is logged and replaced by a default
 * argument object.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.serialization.serializer

internal class VideoHubArgsSerializer : DestinationsNavTypeSerializer<VideoHubArgs> {

    override fun fromRouteString(routeStr: String): VideoHubArgs {
        val level = LogLevel.Error
        return try {
            // The nullable type is checked here to match serializer<VideoHubArgs?>() below, which
            // turns a JSON null into null, and that null then falls through to the default.
            val isKotlinSerializableNavArg = typeOf<VideoHubArgs?>().isKotlinXSerializableRecursive()
            if (isKotlinSerializableNavArg) {
                val json = KotlinxSerializerFactory.json
                json.decodeFromString(serializer<VideoHubArgs?>(), routeStr)
            } else {
                // Resolve the generic type argument captured by the anonymous TypeToken subclass
                val type = (object : TypeToken<VideoHubArgs>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                moshiAdapter<VideoHubArgs>(type).fromJson(routeStr)
            }
        } catch (e: Exception) {
            // level is fixed at Error, so takeIf keeps the exception and passes it to
            // Logger.error.
            e.takeIf { level == LogLevel.Error }?.let { Logger.error(it, LogCategory.General) }
                ?: Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
            null
        } ?: VideoHubArgs(null, null, "", "").also {
            Logger.warning("Unable to de-serialize videoHub navArgs.", category = LogCategory.VideoHub)
        }
    }

    override fun toRouteString(value: VideoHubArgs): String {
        // Unlike decoding, this checks the non-null type and takes the serializer from the Json's
        // serializersModule. Encoding failures are not caught and reach the caller.
        val isKotlinSerializableNavArg = typeOf<VideoHubArgs>().isKotlinXSerializableRecursive()
        val serialized = if (isKotlinSerializableNavArg) {
            val json = KotlinxSerializerFactory.json
            json.encodeToString(
                json.serializersModule.serializer<VideoHubArgs>(),
                value
            )
        } else {
            // Resolve the generic type argument captured by the anonymous TypeToken subclass
            val type = (object : TypeToken<VideoHubArgs>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            moshiAdapter<VideoHubArgs>(type).toJson(value)
        }
        return serialized
    }
}
