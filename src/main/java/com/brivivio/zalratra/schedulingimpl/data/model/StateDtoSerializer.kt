/*
 * Writes the nested shift request StateDto as a plain string and reads strings back into a
 * constant. A string that matches no serial name is mapped to the constant marked @UnknownCase
 * instead of failing. The outer object delegates every KSerializer member to the inline anonymous
 * instance.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// region kotlinx.serialization
// Custom serializer that falls back to the @UnknownCase constant for values it doesn't know.
internal object StateDtoSerializer :
    KSerializer<ShiftRequestsDto.ShiftRequestDto.StateDto> by object : KSerializer<ShiftRequestsDto.ShiftRequestDto.StateDto> {
        /**
         * This declares a primitive string kind, so the value is a bare string rather than an enum
         * structure. The same descriptor name appears in the sibling serializers in this package.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ShiftRequestsDto.ShiftRequestDto.StateDto) {
            // Constants without a serial name cannot be encoded and throw here.
            val serialName = value.getSerialName()
                ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
            encoder.encodeString(serialName)
        }

        override fun deserialize(decoder: Decoder): ShiftRequestsDto.ShiftRequestDto.StateDto {
            val value = decoder.decodeString()
            // The map of serial names to constants is rebuilt on every decode. A decoded string
            // with no entry in the map falls through to the elvis branch.
            return ShiftRequestsDto.ShiftRequestDto.StateDto::class.java.enumConstants!!
                .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
                .toMap()[value]
                ?: ShiftRequestsDto.ShiftRequestDto.StateDto::class.java.enumConstants!!.first {
                    // The check reads the annotation from the enum's field of the same name. If no
                    // constant has the annotation, first throws NoSuchElementException.
                    ShiftRequestsDto.ShiftRequestDto.StateDto::class.java.rawType
                        .getField(it.name).getAnnotation(UnknownCase::class.java) != null
                }
        }
    }
// endregion
