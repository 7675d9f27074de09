/*
 * Holds one retirement account as decoded from JSON with kotlinx.serialization, with balance,
 * deferral elections, gain/loss, plan features, rate of return and year-to-date contributions as
 * nested DTOs.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RetirementAccountDto(
    @SerialName("accountId")
    val accountId: String,
    @SerialName("assignmentId")
    val assignmentId: String,
    @SerialName("balance")
    val balance: BalanceDto,
    @SerialName("companyId")
    val companyId: String,
    @SerialName("deferralElections")
    val deferralElections: DeferralElectionsDto,
    @SerialName("gainLoss")
    val gainLoss: GainLossDto,
    @SerialName("isEnrolled")
    val isEnrolled: Boolean,
    @SerialName("isRegistered")
    val isRegistered: Boolean,
    @SerialName("planFeatures")
    val planFeatures: PlanFeaturesDto,
    @SerialName("planId")
    val planId: String,
    @SerialName("providerName")
    val providerName: String,
    @SerialName("rateOfReturn")
    val rateOfReturn: RateOfReturnDto,
    @SerialName("registrationDate")
    val registrationDate: String?,
    @SerialName("ytdContributions")
    val ytdContributions: YtdContributionsDto
)
