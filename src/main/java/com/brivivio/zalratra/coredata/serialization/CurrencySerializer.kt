/*
 * Writes a Currency as its ISO 4217 code, such as EUR, and reads it back with
 * Currency.getInstance, which throws IllegalArgumentException for a code it does not recognise.
 */
package com.brivivio.zalratra.coredata.serialization

import java.util.Currency
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CurrencySerializer : KSerializer<Currency> {
    override val descriptor = PrimitiveSerialDescriptor("java.util.Currency", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: Currency) = encoder.encodeString(value.currencyCode)
    override fun deserialize(decoder: Decoder): Currency = Currency.getInstance(decoder.decodeString())
}
