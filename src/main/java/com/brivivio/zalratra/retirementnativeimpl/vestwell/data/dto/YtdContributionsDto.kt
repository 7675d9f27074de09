/*
 * Holds one year's contribution total and its limits. Every amount goes through
 * BigDecimalSerializer, so it keeps its decimal precision, while the year is a plain Int.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal

@Serializable
data class YtdContributionsDto(
    @Serializable(with = BigDecimalSerializer::class)
    val catchUpLimit: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val employeeLimit: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val limit: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val superCatchUpLimit: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val total: BigDecimal,
    val year: Int
)
