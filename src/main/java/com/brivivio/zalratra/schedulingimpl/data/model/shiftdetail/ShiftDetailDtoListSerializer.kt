package com.brivivio.zalratra.schedulingimpl.data.model.shiftdetail

import com.brivivio.zalratra.coredata.utils.ListSerializerUtils
import com.brivivio.zalratra.schedulingimpl.data.model.ShiftBreakDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray

/**
 * [KSerializer] for a [List] that safely handles a [JsonArray] of [JsonElement]s and converts
 * each element to a [ShiftBreakDto].
 *
 * If deserialization fails for one of the [JsonElement]s, it will not add the item to the result
 * list.
 */
object ShiftDetailDtoListSerializer : KSerializer<List<ShiftBreakDto>> {

    override val descriptor: SerialDescriptor = ListSerializerUtils.createDescriptor(
        serialName = ShiftDetailDtoListSerializer::class.simpleName.orEmpty(),
    )

    override fun deserialize(decoder: Decoder): List<ShiftBreakDto> {
        // Skipping bad items needs the raw element tree, and only a JsonDecoder provides it. Any
        // other format fails here.
        require(decoder is JsonDecoder)

        // A payload that is not an array throws here. Only failures of single items are tolerated.
        return decoder.decodeJsonElement()
            .jsonArray
            .mapNotNull { element ->
                runCatching {
                    // Uses the decoder's own Json settings. Any exception drops just that element,
                    // so input with only bad items yields an empty list.
                    decoder.json.decodeFromJsonElement(ShiftBreakDto.serializer(), element)
                }.getOrNull()
            }
    }

    override fun serialize(encoder: Encoder, value: List<ShiftBreakDto>) {
        encoder.encodeSerializableValue(
            serializer = ListSerializer(ShiftBreakDto.serializer()),
            value = value,
        )
    }
}
