/*
 * Holds one transaction decoded by kotlinx.serialization. The amount goes through
 * BigDecimalSerializer instead of a floating-point type, and the three dates are parsed as
 * ISO-8601 local date-times with no time zone.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Only subcategory and security have defaults, so only those two keys may be missing from the
 * input; every other key is required.
 */
@Serializable
data class TransactionDto(
    @Serializable(with = BigDecimalSerializer::class) val amount: BigDecimal,
    val category: TransactionCategoryDto,
    @Serializable(with = LocalDateTimeIso8601Serializer::class) val confirmationDate: LocalDateTime,
    val isReversal: Boolean,
    val providerCategory: String,
    val providerDescription: String,
    val providerType: String,
    @Serializable(with = LocalDateTimeIso8601Serializer::class) val settlementDate: LocalDateTime,
    @Serializable(with = LocalDateTimeIso8601Serializer::class) val tradeDate: LocalDateTime,
    val subcategory: TransactionSubcategoryDto = TransactionSubcategoryDto.None,
    val security: SecurityDto? = null,
)
