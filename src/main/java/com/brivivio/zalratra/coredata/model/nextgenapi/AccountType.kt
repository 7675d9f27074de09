/*
 * Defines the account kinds a payload can carry, each tied by @SerialName to its wire string. The
 * private AccountTypeSerializer named in @Serializable passes its descriptor, serialize and
 * deserialize calls to one AccountTypeEnumSerializer instance, so all string mapping lives there.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = AccountTypeSerializer::class)
enum class AccountType {
    @SerialName("CompanySetAdmin")
    CompanySetAdmin,
    @SerialName("CompanyAdmin")
    CompanyAdmin,
    @SerialName("ObdaviaOnly")
    ObdaviaOnly,
    @SerialName("Employee")
    Employee,
    @UnknownCase
    Unknown,
}

private object AccountTypeSerializer : KSerializer<AccountType> {
    private val delegate = AccountTypeEnumSerializer()

    override fun deserialize(decoder: Decoder) = delegate.deserialize(decoder)

    override val descriptor get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: AccountType) = delegate.serialize(encoder, value)
}
