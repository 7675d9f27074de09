/*
 * Enumerates transaction categories and their wire strings; TransactionCategoryDtoSerializer
 * writes each entry's @SerialName and reads unmatched strings as the @UnknownCase entry.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = TransactionCategoryDtoSerializer::class)
enum class TransactionCategoryDto {
    @UnknownCase
    Unknown,

    @SerialName("CONTRIBUTION")
    Contribution,

    @SerialName("FEES")
    Fee,

    @SerialName("INCOME")
    Income,

    @SerialName("LOANS")
    Loan,

    @SerialName("OTHER")
    Other,

    @SerialName("TRANSFER")
    Transfer,

    @SerialName("WITHDRAWAL")
    Withdrawal
}
