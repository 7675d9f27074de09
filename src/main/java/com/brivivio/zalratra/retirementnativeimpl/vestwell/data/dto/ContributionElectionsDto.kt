/*
 * Serializable model that pairs deferral elections with plan features in one contribution
 * elections payload.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ContributionElectionsDto(
    val deferralElections: DeferralElectionsDto,
    val planFeatures: PlanFeaturesDto,
)
