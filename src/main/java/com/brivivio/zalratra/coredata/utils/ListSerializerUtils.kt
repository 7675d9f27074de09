/*
 * Helpers for custom list serializers: a list-kind descriptor, a lenient JSON decoder that drops
 * elements it cannot decode, and an encoder that delegates to the standard list serializer.
 */
package com.brivivio.zalratra.coredata.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray

object ListSerializerUtils {

    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    fun createDescriptor(serialName: String): SerialDescriptor {
        return buildSerialDescriptor(serialName, StructureKind.LIST)
    }

    inline fun <reified T> deserialize(decoder: Decoder): List<T> {
        // Only JSON input is supported, and any other decoder fails here with
        // IllegalArgumentException.
        require(decoder is JsonDecoder)
        val jsonObjects = decoder.decodeJsonElement().jsonArray
        // Each element is decoded on its own, so for Int the input [1,"x",3] gives [1,3] and one
        // bad element does not fail the whole list.
        return jsonObjects.mapNotNull { obj ->
            runCatching {
                decoder.json.decodeFromJsonElement<T>(obj)
            }.getOrNull()
        }
    }

    fun <T> KSerializer<T>.serialize(encoder: Encoder, value: List<T>) {
        encoder.encodeSerializableValue(ListSerializer(this), value)
    }
}
