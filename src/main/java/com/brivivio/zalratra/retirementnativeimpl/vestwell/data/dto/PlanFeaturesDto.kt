/*
 * Serializable set of four required flags telling which kinds of contribution a plan allows.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any flag is missing.
 */
@Serializable
data class PlanFeaturesDto(
    val allowAfterTaxContributions : Boolean,
    val allowEmployerContributions : Boolean,
    val allowPreTaxContributions : Boolean,
    val allowRothContributions : Boolean,
)
