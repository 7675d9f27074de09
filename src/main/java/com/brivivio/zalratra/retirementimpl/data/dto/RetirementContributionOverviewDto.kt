package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal
import java.util.Currency

/**
 * An overview of retirement contributions for an employee.
 *
 * @param [checkDate] The date of the contribution
 * @param [total] The total contribution amount
 * @param [currency] The currency of the contribution
 * @param [preTax] The pre-tax contribution information
 * @param [roth] The Roth contribution information
 * @param [employerMatch] Contribution information made by the employer
 */
@JsonClass(generateAdapter = true)
data class RetirementContributionOverviewDto(
    @Json(name = "recordId") val recordId: Long,
    @Json(name = "checkDate") val checkDate: String,
    @Json(name = "total") val total: BigDecimal,
    @Json(name = "currency") val currency: Currency,
    @Json(name = "preTax") val preTax: RetirementContributionsDto,
    @Json(name = "roth") val roth: RetirementContributionsDto,
    @Json(name = "employerMatch") val employerMatch: RetirementContributionsDto
)
