/*
 * Maps a plan's JSON model to the domain RetirementPlan, turning the raw contributionRate into
 * whichever ContributionRate variant its calculationMethod selects, while description and type are
 * copied unchanged.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.retirementimpl.domain.model.ContributionRate
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementPlan
import java.util.Currency

internal fun RetirementPlanDto.toDomain(currency: Currency) =
    RetirementPlan(
        contributionRate = when (calculationMethod) {
            // The percentage is kept as a Double, so a stored 6 becomes 6.0.
            CalculationMethod.Percentage -> ContributionRate.Percentage(
                contributionRate.toDouble()
            )

            // The same number becomes an amount in the given currency, so 100 with USD gives
            // Money(100, USD).
            CalculationMethod.FlatAmount -> ContributionRate.FlatAmount(
                Money(
                    contributionRate,
                    currency
                )
            )

            // Custom carries no value, so contributionRate is dropped.
            CalculationMethod.Custom -> ContributionRate.Custom
        },
        description = description,
        type = type
    )
