/*
 * Turns SwitchableAccountSource constants into plain strings taken from their @SerialName
 * annotations, and back again, by reading the enum's constants and fields through reflection.
 */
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

internal class SwitchableAccountSourceEnumSerializer : KSerializer<SwitchableAccountSource> {
    /**
     * Declared as a primitive string, so formats write a bare string value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "EnumSerializer",
        PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: SwitchableAccountSource) =
        encoder.encodeString(value.getSerialName() ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation"))

    // Unmatched names fall back to the constant annotated with @UnknownCase.
    override fun deserialize(decoder: Decoder): SwitchableAccountSource {
        val serialName = decoder.decodeString()
        // The map is rebuilt on each call. If two constants share a serial name, the later one
        // wins. If no constant carries @UnknownCase, first throws NoSuchElementException.
        return SwitchableAccountSource::class.java.enumConstants!!
            .mapNotNull { constant -> constant.getSerialName()?.let { it to constant } }
            .toMap()[serialName] ?: SwitchableAccountSource::class.java.enumConstants!!
            .first { it.isUnknownCase }
    }
}

private val SwitchableAccountSource.isUnknownCase: Boolean
    get() = SwitchableAccountSource::class.java
        .rawType
        .getField(name)
        .getAnnotation(UnknownCase::class.java) != null
