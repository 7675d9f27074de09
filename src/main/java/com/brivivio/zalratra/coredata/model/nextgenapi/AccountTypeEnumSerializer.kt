/*
 * Converts AccountType to and from a bare JSON string. Encoding writes the case's serial name.
 * Decoding looks the string up among all cases by serial name and falls back to the case marked
 * @UnknownCase.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class AccountTypeEnumSerializer : KSerializer<AccountType> {
    override val descriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    @OptIn(ExperimentalStdlibApi::class)
    override fun serialize(encoder: Encoder, value: AccountType) {
        // Throws IllegalArgumentException whenever getSerialName gives null for the case being
        // encoded.
        val name = requireNotNull(value.getSerialName()) {
            "cannot encode \"${value.name}\" without @SerialName annotation"
        }
        encoder.encodeString(name)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun deserialize(decoder: Decoder): AccountType {
        val serialName = decoder.decodeString()
        val allCases = AccountType::class.java.enumConstants
        val allCasesWithAnnotation = allCases.associateBy { it.getSerialName() }
        // Unmatched names fall back to the case marked with @UnknownCase
        return allCasesWithAnnotation[serialName] ?: allCases.first {
            // The fallback is found by reading the annotation on each constant's Java field. For
            // example, "Employee" decodes to Employee and "Manager" to Unknown. Without an
            // @UnknownCase case, first would throw NoSuchElementException.
            AccountType::class.java.rawType.getField(it.name)
                .getAnnotation(UnknownCase::class.java) != null
        }
    }
}
