/*
 * Writes ServiceTierDto as a plain JSON string from each constant's serial name, and reads it back
 * by reverse lookup with a fallback for unknown strings.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.companyfeatures

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ServiceTierEnumSerializer : KSerializer<ServiceTierDto> {
    /**
     * A primitive string descriptor, so the tier appears as a bare string value.
     */
    override val descriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: ServiceTierDto,
    ) {
        val serialName = value.getSerialName()
        // A null serial name throws IllegalArgumentException, so a constant can only be encoded if
        // getSerialName returns a name.
        requireNotNull(serialName) { "cannot encode \"${value.name}\" without @SerialName annotation" }
        encoder.encodeString(serialName)
    }

    // Unmatched names fall back to the constant annotated with @UnknownCase.
    override fun deserialize(decoder: Decoder): ServiceTierDto =
        ServiceTierDto::class.java.enumConstants.mapNotNull { tier ->
            tier.getSerialName()?.let { (it to tier) }
        }.toMap()[decoder.decodeString()]
            ?: ServiceTierDto::class.java.enumConstants.first {
                // Finds the fallback through reflection on the enum's fields; first throws if no
                // constant has @UnknownCase. The name map is rebuilt on every decode, e.g.
                // "Scheduling" hits the map, "Gold" falls back.
                ServiceTierDto::class.java.rawType
                    .getField(it.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
}
