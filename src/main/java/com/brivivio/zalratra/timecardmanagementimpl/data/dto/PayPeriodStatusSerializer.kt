/*
 * Encodes and decodes PayPeriodStatusDto as a plain JSON string, using each entry's @SerialName
 * text. Decoding maps any string it does not recognise to the entry marked @UnknownCase instead of
 * failing.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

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
 * The object delegates all of its members to the anonymous serializer below.
 */
internal object PayPeriodStatusSerializer : KSerializer<PayPeriodStatusDto> by object : KSerializer<PayPeriodStatusDto> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PayPeriodStatusDto) {
        // Unknown has no @SerialName, so encoding it throws.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    /**
     * Decoding "Approved" returns Approved, while "Rejected" falls through to Unknown.
     */
    override fun deserialize(decoder: Decoder): PayPeriodStatusDto {
        val string = decoder.decodeString()
        // The lookup map is rebuilt on each call, and entries without a serial name are left out
        // of it. If no entry carries @UnknownCase, first() throws NoSuchElementException. The
        // annotation is read from the enum constant's field.
        val bySerialName = PayPeriodStatusDto::class.java.enumConstants!!
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()
        // Values without a matching serial name fall back to the entry marked with @UnknownCase
        return bySerialName[string]
            ?: PayPeriodStatusDto::class.java.enumConstants!!.first { entry ->
                PayPeriodStatusDto::class.java.rawType.getField(entry.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}
