package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

/**
 * Every field lacks a default, so decoding fails if any key is missing.
 */
@Serializable
data class RetirementDto(
    val investments: CollectionDto<InvestmentDto>,
    val retirementAccount: RetirementAccountDto,
    val allTransactions: CollectionDto<TransactionDto>,
    val contributionTransactions: CollectionDto<TransactionDto>,
    val activitySummary: ActivitySummaryDto,
)
