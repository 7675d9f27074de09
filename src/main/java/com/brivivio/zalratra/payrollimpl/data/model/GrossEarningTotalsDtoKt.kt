/*
 * Converts a parsed gross earning total into the domain model and gives the bare amount a
 * currency.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.payrollimpl.domain.model.GrossEarningTotals

/**
 * The DTO carries no currency field, so every amount is tagged as USD.
 */
internal fun GrossEarningTotalsDto.toDomain() =
    GrossEarningTotals(
        code = code,
        description = description,
        hours = hours,
        amount = Money(amount, CurrencyInstance.usd),
    )
