/*
 * Turns GiveRecognitionNavArgs into a JSON route string and back. Each direction checks whether
 * the type is kotlinx-serializable all the way down. If it is, the shared KotlinxSerializerFactory
 * json is used, and otherwise a Moshi adapter built for the type. Decoding failures are logged and
 * then raised as IllegalStateException.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

class GiverRecognitionSerializer : DestinationsNavTypeSerializer<GiveRecognitionNavArgs> {

    override fun toRouteString(value: GiveRecognitionNavArgs): String {
        // The serializer comes from the json's serializersModule, so serializers registered there
        // apply.
        return if (typeOf<GiveRecognitionNavArgs>().isKotlinXSerializableRecursive()) {
            val json = KotlinxSerializerFactory.json
            json.encodeToString(
                value = value,
                serializer = json.serializersModule.serializer(typeOf<GiveRecognitionNavArgs>()),
            )
        } else {
            (object : TypeToken<GiveRecognitionNavArgs>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
                .moshiAdapter<GiveRecognitionNavArgs>()
                .toJson(value)!!
        }
    }

    override fun fromRouteString(routeStr: String): GiveRecognitionNavArgs {
        val level = LogLevel.Error
        // Malformed JSON throws in either branch, and the catch turns that into null.
        val data: Any? = try {
            if (typeOf<GiveRecognitionNavArgs?>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.decodeFromString(
                    deserializer = serializer(typeOf<GiveRecognitionNavArgs?>()),
                    string = routeStr,
                )
            } else {
                (object : TypeToken<GiveRecognitionNavArgs>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                    .moshiAdapter<GiveRecognitionNavArgs>()
                    .fromJson(routeStr)
            }
        } catch (e: Exception) {
            // level is fixed to Error, so the exception object goes to Logger.error.
            if (level == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
            }
            null
        }
        // A failed parse, or Moshi reading the JSON literal null, ends as IllegalStateException,
        // so callers never receive null.
        return (data as GiveRecognitionNavArgs?) ?: throw IllegalStateException("Unable to de-serialize data.")
    }
}
