/*
 * Carries an employee's after-tax, pre-tax, Roth and total contribution amounts as serializable
 * BigDecimal values, and none of them is nullable.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * Each amount uses BigDecimalSerializer because kotlinx.serialization has no built-in serializer
 * for BigDecimal.
 */
@Serializable
data class EmployeeContributionDto(
    @Serializable(with = BigDecimalSerializer::class)
    val afterTax: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val preTax: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val roth: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val total: BigDecimal,
)
