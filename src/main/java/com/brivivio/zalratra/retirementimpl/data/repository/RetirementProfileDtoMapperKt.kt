/*
 * Converts a year-to-date contribution DTO into RetirementYearToDate, wrapping each amount as
 * Money in one currency.
 */
@file:JvmName("RetirementProfileDtoMapperKt")

package com.brivivio.zalratra.retirementimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.retirementimpl.data.dto.YearToDateContributionDto
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementYearToDate

import java.util.Currency

/**
 * Arguments are positional: employer match, total, pre-tax deferral, then Roth, matching the
 * constructor's order.
 */
internal fun YearToDateContributionDto.toDomain(currency: Currency): RetirementYearToDate = RetirementYearToDate(
    Money(this.employerMatch, currency),
    Money(this.total, currency),
    Money(this.preTaxDefferal, currency),
    Money(this.roth, currency),
)
