/*
 * Reads and writes SelectedEmployeeLevelEntity as a plain string, using each constant's serial
 * name from getSerialName. Decoding looks the string up among the named constants. On a miss, it
 * returns the constant carrying @UnknownCase, so unfamiliar stored values do not fail.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.entity

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class SelectedEmployeeLevelEntityEnumSerializer : KSerializer<SelectedEmployeeLevelEntity> {
    /**
     * A primitive string descriptor, so the value is a bare string rather than a structure.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SelectedEmployeeLevelEntity) {
        // If getSerialName yields null for a constant, encoding throws instead of falling back to
        // the enum's Kotlin name.
        encoder.encodeString(value.getSerialName() ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation"))
    }

    override fun deserialize(decoder: Decoder): SelectedEmployeeLevelEntity =
        decoder.decodeString().let { serialName ->
            SelectedEmployeeLevelEntity::class.java.enumConstants
                .mapNotNull { enumConstant ->
                    val enumSerialName = enumConstant.getSerialName() ?: return@mapNotNull null
                    enumSerialName to enumConstant
                }
                .toMap()
                .getOrElse(serialName) {
                    // Fall back to the constant annotated with @UnknownCase
                    SelectedEmployeeLevelEntity::class.java.enumConstants
                        .first { enumConstant ->
                            SelectedEmployeeLevelEntity::class.java.rawType
                                .getField(enumConstant.name)
                                .getAnnotation(UnknownCase::class.java) != null
                        }
                }
        }
}
