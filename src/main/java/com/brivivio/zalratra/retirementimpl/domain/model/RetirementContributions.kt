/*
 * Pairs one page of contribution overviews with a separate totalCount.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

data class RetirementContributions(
    val contributions: List<RetirementContributionOverview>,
    val totalCount: Int,
)
