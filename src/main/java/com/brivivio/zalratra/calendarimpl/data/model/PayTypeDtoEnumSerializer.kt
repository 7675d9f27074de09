/*
 * Converts BreakDto.PayTypeDto to and from a bare string for kotlinx.serialization. Encoding
 * writes the name returned by getSerialName. Decoding reverses that lookup over every enum
 * constant, and uses reflection to find the @UnknownCase constant when nothing matches.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class PayTypeDtoEnumSerializer : KSerializer<BreakDto.PayTypeDto> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    /**
     * A constant for which getSerialName returns null cannot be written and throws, rather than
     * falling back to its name.
     */
    override fun serialize(encoder: Encoder, value: BreakDto.PayTypeDto) =
        encoder.encodeString(
            value.getSerialName()
                ?: throw IllegalArgumentException(
                    "cannot encode \"${value.name}\" without @SerialName annotation",
                )
        )

    override fun deserialize(decoder: Decoder): BreakDto.PayTypeDto =
        decoder.decodeString().let { value ->
            BreakDto.PayTypeDto::class.java.enumConstants!!
                .mapNotNull { enum -> enum.getSerialName()?.let { serialName -> serialName to enum } }
                .toMap()
                .get(value)
                // Unmatched values fall back to the constant annotated with @UnknownCase
                ?: BreakDto.PayTypeDto::class.java.enumConstants!!
                    .first { enum ->
                        enum.name.let { enumName ->
                            BreakDto.PayTypeDto::class.java.rawType
                                .getField(enumName)
                                .getAnnotation(UnknownCase::class.java) != null
                        }
                    }
        }
}
