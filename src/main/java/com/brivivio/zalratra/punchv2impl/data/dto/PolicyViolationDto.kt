/*
 * Decodes a policy violation payload into a type string, a severity level and a nested detail
 * object read from the "violationDetails" key. The level enum has its own serializer. On output it
 * writes each entry's serial name. On input it matches the string against those names and returns
 * the @UnknownCase entry for anything else, rather than failing.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class PolicyViolationDto(
    val type: String,

    val level: LevelDto,

    @SerialName("violationDetails")
    val violationDetail: DetailDto,
) {
    @Serializable(with = LevelDtoSerializer::class)
    enum class LevelDto {
        @SerialName("Warning")
        Warning,

        @SerialName("Error")
        Error,

        @UnknownCase
        Unknown,
    }

    /**
     * Both fields accept JSON null and are passed unchanged into the domain model.
     */
    @Serializable
    data class DetailDto(
        val reason: String?,
        val message: String?,
    )

    // Encodes levels by their serial name; unmatched names decode to the entry marked @UnknownCase.
    private object LevelDtoSerializer : KSerializer<LevelDto> by object : KSerializer<LevelDto> {
        /**
         * A primitive string descriptor makes the level appear as a bare JSON string such as
         * "Warning".
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: LevelDto) {
            val serialName = value.getSerialName()
                ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
            encoder.encodeString(serialName)
        }

        override fun deserialize(decoder: Decoder): LevelDto {
            val value = decoder.decodeString()
            // Builds a map from serial name to entry on every call, so "Error" yields Error while
            // "Critical" misses the map and falls back to the first entry whose field has
            // @UnknownCase; first throws if no entry has it.
            return LevelDto::class.java.enumConstants!!
                .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
                .toMap()[value]
                ?: LevelDto::class.java.enumConstants!!.first { entry ->
                    LevelDto::class.java.rawType.getField(entry.name)
                        .getAnnotation(UnknownCase::class.java) != null
                }
        }
    }
}
