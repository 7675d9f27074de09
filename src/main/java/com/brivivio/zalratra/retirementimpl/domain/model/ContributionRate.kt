/*
 * Models a contribution rate as exactly one of a fixed amount, a percentage, or custom.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money

sealed class ContributionRate {
    data class FlatAmount(val amount: Money) : ContributionRate()
    data class Percentage(val rate: Double) : ContributionRate()
    data object Custom : ContributionRate()
}
