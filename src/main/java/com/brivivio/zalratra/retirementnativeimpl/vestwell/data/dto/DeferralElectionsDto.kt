/*
 * Groups the after-tax, pre-tax and Roth deferral elections for serialization, and any of the
 * three may be null.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeferralElectionsDto(
    val afterTax: DeferralElectionDto?,
    val preTax: DeferralElectionDto?,
    val roth: DeferralElectionDto?,
)
