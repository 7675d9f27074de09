/*
 * Models a contribution rate as a fixed money amount, a percentage rate, or Custom, which carries
 * no value.
 */
package com.brivivio.zalratra.retirementapi.domain

import com.brivivio.zalratra.coredomain.model.Money

sealed class ContributionRate {
    data object Custom : ContributionRate()
    data class FlatAmount(
        val amount: Money,
    ) : ContributionRate()
    data class Percentage(
        val rate: Double,
    ) : ContributionRate()
}
