package com.dalvoza.androidsdk.domain.models

/**
 * The decline options the signing page reports: the reasons offered, whether a reason is
 * required, and whether the signer may write one or withdraw consent.
 */
data class SigningApiDeclineOptions(
    val reasonChoices: List<String> = emptyList(),
    val reasonIsRequired: Boolean = false,
    val canUseOwnReason: Boolean = false,
    val canWithdrawConsent: Boolean = false,
)
