/*
 * Converts a retirement contribution overview DTO into its domain model, parsing the check date
 * and wrapping each amount as Money in the overview's single currency.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContribution
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContributionOverview

import java.util.Currency

fun RetirementContributionOverviewDto.toDomain(): RetirementContributionOverview {
    // A null from parsing or conversion makes error throw IllegalStateException with the raw
    // string.
    val date = checkDate.parseMixedUTCToInstant()?.toLocalDate()
        ?: error("Invalid 'checkDate' format: $checkDate")

    return RetirementContributionOverview(
        checkDate = date,
        employerMatch = employerMatch.details.map { dto -> dto.toDomain(currency) },
        preTax = preTax.details.map { dto -> dto.toDomain(currency) },
        recordId = recordId,
        roth = roth.details.map { dto -> dto.toDomain(currency) },
        total = Money(total, currency)
    )
}

/**
 * Shared by the three contribution lists; the overview's currency is passed in, and the DTO's type
 * becomes the domain title.
 */
private fun RetirementContributionDto.toDomain(currency: Currency) =
    RetirementContribution(
        amount = Money(amount, currency),
        description = description,
        title = type,
    )
