/*
 * Builds a string serializer for an enum whose constants carry @SerialName, reading that
 * annotation by reflection on each constant's field. Encoding writes the serial name. Decoding
 * looks the text up among the annotated constants and falls back to the constant marked
 * @UnknownCase when nothing matches. Matching is exact and case-sensitive.
 */
package com.brivivio.zalratra.coredata.serialization

import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

inline fun <reified T : Enum<T>> enumSerializer() = object : KSerializer<T> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "EnumSerializer",
        PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: T) {
        val serialName = value.getSerialName()
        // A constant without @SerialName cannot be encoded, and requireNotNull throws
        // IllegalArgumentException for it.
        requireNotNull(serialName) { "cannot encode \"${value.name}\" without @SerialName annotation" }
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): T {
        @Suppress("BlockingMethodInNonBlockingContext")
        val value = decoder.decodeString()

        // If two constants share a serial name, toMap keeps the last one. An unmatched value such
        // as "NEW" returns the @UnknownCase constant, and first throws NoSuchElementException if
        // no constant is marked.
        return enumValues<T>()
            .mapNotNull { enum -> enum.getSerialName()?.to(enum) }
            .toMap()[value] ?: unknownCaseByClass()
    }
}

fun <T : Enum<T>> T.getSerialName() =
    this.declaringJavaClass.getField(this.name).getAnnotation(SerialName::class.java)?.value

inline fun <reified T : Enum<T>> String.enumBySerialName() =
    enumValues<T>()
        .mapNotNull { enum -> enum.getSerialName()?.to(enum) }
        .toMap()[this]

inline fun <reified T : Enum<T>> unknownCaseByClass() =
    enumValues<T>().first { enum ->
        T::class.java.rawType.getField(enum.name).getAnnotation(UnknownCase::class.java) != null
    }
