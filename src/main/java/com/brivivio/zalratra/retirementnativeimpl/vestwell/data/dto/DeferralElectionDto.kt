/*
 * Holds a serializable deferral election: a BigDecimal amount converted through
 * BigDecimalSerializer, and an amount type converted through AmountTypeDtoSerializer.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
data class DeferralElectionDto(
    @Serializable(BigDecimalSerializer::class)
    val amount: BigDecimal,
    @Serializable(AmountTypeDtoSerializer::class)
    val type: AmountTypeDto,
)
