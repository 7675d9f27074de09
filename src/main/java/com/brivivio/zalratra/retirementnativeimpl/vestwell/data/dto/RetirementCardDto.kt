/*
 * Bundles five nested DTOs into one retirement card payload that kotlinx.serialization encodes or
 * decodes as a unit.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

/**
 * No property is nullable or defaulted, so decoding fails if any of the five keys is missing.
 */
@Serializable
data class RetirementCardDto(
    val balance: BalanceDto,
    val deferralElections: DeferralElectionsDto,
    val planFeatures: PlanFeaturesDto,
    val rateOfReturn: RateOfReturnDto,
    val ytdContributions: YtdContributionsDto,
)
