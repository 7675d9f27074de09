/*
 * Collapses one contribution record into a domain value whose amount sums employer match, pre-tax
 * deferral and Roth.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.retirementapi.domain.RetirementContribution
import kotlinx.datetime.LocalDate

internal fun RetirementContributionDto.toDomain(): RetirementContribution = RetirementContribution(
    amount = Money(
        employerMatch
            .plus(preTaxDeferral)
            .plus(roth),
        currency
    ),
    checkDate = LocalDate.parse(this.checkDate),
    id = recordId
)
