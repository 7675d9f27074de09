/*
 * Wraps each year-to-date total in a Money value that uses the DTO's single currency; no amounts
 * are summed here, unlike the contribution mapping.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementYearToDate

internal fun RetirementYearToDateDto.toDomain(): RetirementYearToDate = RetirementYearToDate(
    employerMatch = Money(employerMatch, currency),
    investmentTotal = Money(investmentTotal, currency),
    preTaxDefferal = Money(preTaxDefferal, currency),
    roth = Money(roth, currency)
)
