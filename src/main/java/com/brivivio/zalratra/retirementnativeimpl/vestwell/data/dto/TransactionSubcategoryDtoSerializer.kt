/*
 * Converts TransactionSubcategoryDto constants to and from bare strings using each constant's
 * serial name; the public object forwards every call to a private delegate. When decoding finds no
 * matching name, it returns the constant annotated with UnknownCase instead of failing.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TransactionSubcategoryDtoSerializer : KSerializer<TransactionSubcategoryDto> {
    private val delegate = object : KSerializer<TransactionSubcategoryDto> {
        // The primitive string kind makes each value appear as a plain string, not an object.
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName = "EnumSerializer", kind = PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: TransactionSubcategoryDto) {
            // Constants without a serial name cannot be written; they throw rather than fall back
            // to the Kotlin name.
            val name = value.getSerialName()
            if (name == null) {
                throw IllegalArgumentException("""cannot encode "${value.name}" without @SerialName annotation""")
            }
            encoder.encodeString(name)
        }

        override fun deserialize(decoder: Decoder): TransactionSubcategoryDto {
            val name = decoder.decodeString()
            // Rebuilds the name map on every call and drops constants whose serial name is null,
            // so those can never match. If two names repeat, toMap keeps the later one.
            val entry = TransactionSubcategoryDto::class.java.enumConstants!!.map { Pair(it.getSerialName(), it) }.filter { it.first != null }.toMap()[name]
            if (entry != null) {
                return entry
            }
            // Unmatched names fall back to the constant marked with @UnknownCase
            return TransactionSubcategoryDto::class.java.enumConstants!!.first { val field = TransactionSubcategoryDto::class.java.rawType.getField(it.name); field.getAnnotation(UnknownCase::class.java) != null }
        }
    }

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): TransactionSubcategoryDto {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: TransactionSubcategoryDto) {
        delegate.serialize(encoder, value)
    }
}
