/*
 * Serializes BigDecimal without converting it to a double, so no digits or scale are lost. In JSON
 * the value is written as an unquoted number literal. On reading, the value is parsed from the
 * primitive's text, so it works whether or not that text is quoted. Other formats carry the value
 * as a string.
 */
package com.brivivio.zalratra.coredata.serialization

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.json.jsonPrimitive

object BigDecimalSerializer : KSerializer<BigDecimal> {
    override val descriptor = PrimitiveSerialDescriptor("java.math.BigDecimal", PrimitiveKind.DOUBLE)

    /**
     * toPlainString avoids exponent notation, so 1E+3 is written as 1000 and 1.10 keeps its
     * trailing zero.
     */
    override fun serialize(encoder: Encoder, value: BigDecimal) = if (encoder is JsonEncoder) {
        encoder.encodeJsonElement(JsonUnquotedLiteral(value.toPlainString()))
    } else {
        encoder.encodeString(value.toPlainString())
    }

    override fun deserialize(decoder: Decoder) = if (decoder is JsonDecoder) {
        BigDecimal(decoder.decodeJsonElement().jsonPrimitive.content)
    } else {
        BigDecimal(decoder.decodeString())
    }
}
