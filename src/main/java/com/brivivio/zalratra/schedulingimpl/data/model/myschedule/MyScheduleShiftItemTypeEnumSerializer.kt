/*
 * Kotlinx serializer that writes the enum as the string from each constant's getSerialName and
 * reads it back by matching against all constants. Encoding throws IllegalArgumentException for a
 * constant without a serial name. Decoding does not fail on an unmatched string; it falls back to
 * the constant carrying @UnknownCase.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.myschedule

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class MyScheduleShiftItemTypeEnumSerializer : KSerializer<MyScheduleShiftItemTypeDto> {
    /**
     * Declared as a primitive string, so formats read and write a bare string value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "EnumSerializer",
        kind = PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: MyScheduleShiftItemTypeDto) {
        val serialName = value.getSerialName() ?: throw IllegalArgumentException(
            "cannot encode \"${value.name}\" without @SerialName annotation"
        )
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): MyScheduleShiftItemTypeDto {
        val serialName = decoder.decodeString()
        // The lookup map is rebuilt on every call; a constant whose serial name is null gets a
        // null key, which a decoded String never matches.
        val values = MyScheduleShiftItemTypeDto::class.java.enumConstants
        // Unmatched names fall back to the constant annotated with @UnknownCase
        return values.associateBy { it?.getSerialName() }[serialName] ?: values.first {
            // Checks the annotation on the constant's static field found by name; for example
            // "Holiday" finds no key, so Unknown is returned.
            MyScheduleShiftItemTypeDto::class.java.rawType
                .getField(it.name)
                .getAnnotation(UnknownCase::class.java) != null
        }
    }
}
