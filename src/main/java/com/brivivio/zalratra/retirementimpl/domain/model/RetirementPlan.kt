/*
 * Describes a plan by its type string, description, and contribution rate.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

data class RetirementPlan(
    val contributionRate: ContributionRate,
    val description: String,
    val type: String
)
