/*
 * Groups one retirement provider with its list of plans and its year-to-date totals.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

data class RetirementProfile(
    val provider: RetirementProvider,
    val retirementPlans: List<RetirementPlan>,
    val yearToDate: RetirementYearToDate,
)
