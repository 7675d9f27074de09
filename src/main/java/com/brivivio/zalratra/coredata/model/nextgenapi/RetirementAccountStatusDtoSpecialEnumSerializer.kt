package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A [KSerializer] implementation that maps enum objects to the value of their SerialName annotation. Values
 * without a matching constant are decoded to the constant annotated with [UnknownCase].
 */
internal class RetirementAccountStatusDtoSpecialEnumSerializer : KSerializer<RetirementAccountStatusDto> {
    /**
     * The wire form is described as a plain string, so schema consumers see no fixed set of
     * values.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: RetirementAccountStatusDto) {
        val serialName = value.getSerialName() ?: throw IllegalArgumentException(
            "cannot encode \"${value.name}\" without @SerialName annotation"
        )

        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): RetirementAccountStatusDto {
        val name = decoder.decodeString()
        // Built on each decode; constants with no serial name are left out, so no incoming text
        // can match them.
        val enumNameToEnum = RetirementAccountStatusDto.entries
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()
        // Fall back to the constant marked with @UnknownCase; throws if there is none.
        return enumNameToEnum[name]
            ?: RetirementAccountStatusDto::class.java.enumConstants!!.first {
                // Each enum constant is a public static field of the class, so its annotations are
                // read through getField by constant name.
                RetirementAccountStatusDto::class.java.rawType.getField(it.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}
