/*
 * Converts LoginRequestModeDto enum values to and from bare strings using each constant's
 * @SerialName value. Encoding throws for a constant without that annotation. Decoding looks the
 * string up among the annotated constants and, when nothing matches, returns the constant marked
 * with @UnknownCase.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi.request

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LoginRequestModeDtoSerializer : KSerializer<LoginRequestModeDto> by object : KSerializer<LoginRequestModeDto> {
    /**
     * The descriptor is a primitive string, so a value appears in the output as a plain string
     * rather than as an object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LoginRequestModeDto) {
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): LoginRequestModeDto {
        val serialName = decoder.decodeString()
        // The name-to-constant map is rebuilt on every call. Constants without @SerialName are
        // left out of it, so they can only come back through the fallback. If no constant has
        // @UnknownCase, first throws NoSuchElementException.
        return LoginRequestModeDto::class.java.enumConstants!!
            .mapNotNull { constant -> constant.getSerialName()?.let { it to constant } }
            .toMap()[serialName]
            // No serial name matched: fall back to the constant marked with @UnknownCase.
            ?: LoginRequestModeDto::class.java.enumConstants!!.first { constant ->
                LoginRequestModeDto::class.java.rawType.getField(constant.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}
