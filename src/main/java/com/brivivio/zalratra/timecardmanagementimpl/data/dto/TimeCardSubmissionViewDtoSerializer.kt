/*
 * Writes the submission view enum as a plain string taken from each entry's serial name, and reads
 * it back by matching the string against those same names. Any string with no match resolves to
 * the entry marked with UnknownCase, so values not known to this enum decode instead of failing.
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

object TimeCardSubmissionViewDtoSerializer :
    KSerializer<TimeCardSubmissionViewDto> by object : KSerializer<TimeCardSubmissionViewDto> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: TimeCardSubmissionViewDto) {
            // An entry lacking a serial name cannot be written, so encoding it throws instead of
            // emitting the Kotlin name.
            val serialName = value.getSerialName()
                ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
            encoder.encodeString(serialName)
        }

        override fun deserialize(decoder: Decoder): TimeCardSubmissionViewDto {
            val serialName = decoder.decodeString()
            // The name-to-entry map is rebuilt on every call. Entries without a serial name are
            // left out, so no input string selects them directly.
            val bySerialName = TimeCardSubmissionViewDto::class.java.enumConstants!!
                .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
                .toMap()
            // Unmatched values fall back to the entry marked with @UnknownCase
            return bySerialName[serialName]
                ?: TimeCardSubmissionViewDto::class.java.enumConstants!!.first {
                    // The annotation is looked up on the enum constant's field. If no entry
                    // carries UnknownCase, first throws NoSuchElementException.
                    TimeCardSubmissionViewDto::class.java.rawType.getField(it.name)
                        .getAnnotation(UnknownCase::class.java) != null
                }
        }
    }
