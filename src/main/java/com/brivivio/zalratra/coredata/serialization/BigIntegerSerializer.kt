/*
 * Serializes BigInteger of any size as an exact integer. JSON output is an unquoted number
 * literal. Input is parsed from the primitive's text, so both 42 and "42" decode. Other formats
 * use a string.
 */
package com.brivivio.zalratra.coredata.serialization

import java.math.BigInteger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.json.jsonPrimitive

internal object BigIntegerSerializer : KSerializer<BigInteger> {
    override val descriptor = PrimitiveSerialDescriptor("java.math.BigInteger", PrimitiveKind.INT)

    /**
     * An unquoted literal keeps values beyond Long range, such as 12345678901234567890, as a JSON
     * number without any rounding.
     */
    override fun serialize(encoder: Encoder, value: BigInteger) = if (encoder is JsonEncoder) {
        encoder.encodeJsonElement(JsonUnquotedLiteral(value.toString()))
    } else {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder) =
        if (decoder is JsonDecoder) {
            BigInteger(decoder.decodeJsonElement().jsonPrimitive.content)
        } else {
            BigInteger(decoder.decodeString())
        }
}
