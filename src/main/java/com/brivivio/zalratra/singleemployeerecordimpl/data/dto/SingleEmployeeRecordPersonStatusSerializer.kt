/*
 * Turns SingleEmployeeRecordPersonStatus into a bare JSON string and back, using the serial name
 * that getSerialName gives for each constant. Decoding matches the string against those names.
 * Encoding rejects constants that have no serial name.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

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
 * Every KSerializer member is handed on to the anonymous object. On each decode a fresh map from
 * serial name to constant is built. Constants without a name never match. If two share a name, the
 * later constant wins. If no constant carries UnknownCase, first throws NoSuchElementException.
 */
internal object SingleEmployeeRecordPersonStatusSerializer : KSerializer<SingleEmployeeRecordPersonStatus> by object : KSerializer<SingleEmployeeRecordPersonStatus> {
    /**
     * A primitive STRING kind makes formats read and write a plain string, not a nested structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)
    // Unmatched serial names fall back to the constant annotated with @UnknownCase
    override fun deserialize(decoder: Decoder) =
        decoder.decodeString().let { string ->
            enumValues<SingleEmployeeRecordPersonStatus>().mapNotNull { status -> status.getSerialName()?.let { it to status } }.toMap()[string] ?: enumValues<SingleEmployeeRecordPersonStatus>().first { SingleEmployeeRecordPersonStatus::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null }
        }
    /**
     * requireNotNull throws IllegalArgumentException naming the constant instead of writing a
     * null.
     */
    override fun serialize(encoder: Encoder, value: SingleEmployeeRecordPersonStatus) = encoder.encodeString(requireNotNull(value.getSerialName()) { "cannot encode \"${value.name}\" without @SerialName annotation" })
}
