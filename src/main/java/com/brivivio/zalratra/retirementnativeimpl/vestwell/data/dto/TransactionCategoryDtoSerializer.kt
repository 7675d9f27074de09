/*
 * Converts TransactionCategoryDto to and from a string through each entry's serial name. Encoding
 * writes that name and fails when an entry has none; decoding looks the string up and otherwise
 * returns the @UnknownCase entry.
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

/**
 * Exposes the anonymous serializer below as a named singleton by delegating every KSerializer
 * member to it.
 */
internal object TransactionCategoryDtoSerializer :
    KSerializer<TransactionCategoryDto> by object : KSerializer<TransactionCategoryDto> {
        /**
         * A primitive string descriptor makes formats write the enum as a bare string value.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: TransactionCategoryDto) {
            val serialName = value.getSerialName()
                ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
            encoder.encodeString(serialName)
        }

        override fun deserialize(decoder: Decoder): TransactionCategoryDto {
            val string = decoder.decodeString()
            // The map is rebuilt on each call and skips entries without a serial name; for
            // example, "FEES" maps to Fee.
            val bySerialName = TransactionCategoryDto::class.java.enumConstants!!
                .mapNotNull { entry -> entry!!.getSerialName()?.let { it to entry } }
                .toMap()
            // Values without a matching serial name fall back to the entry marked @UnknownCase
            return bySerialName[string]
                ?: TransactionCategoryDto::class.java.enumConstants!!.first { entry ->
                    TransactionCategoryDto::class.java.rawType.getField(entry.name)
                        .getAnnotation(UnknownCase::class.java) != null
                }
        }
    }
