/*
 * Lets kotlinx.serialization encode java.time.ZonedDateTime as a single string, using the ISO
 * zoned format in both directions, so a written value parses back with its offset and zone ID.
 */
package com.brivivio.zalratra.coredata.serialization

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * To use this serializer annotate property with
 * ```
 * @Serializable(with = ZonedDateTimeSerializer::class)
 * val zoneDateTime: ZonedDateTime
 * ```
 */
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    /**
     * The STRING kind tells formats to expect a bare string, not a structured object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.time.ZonedDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ZonedDateTime) =
        encoder.encodeString(value.format(DateTimeFormatter.ISO_ZONED_DATE_TIME))

    /**
     * Text without an offset, such as a bare local date-time, fails with DateTimeParseException
     * and is not given a default zone.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime =
        ZonedDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_ZONED_DATE_TIME)
}
