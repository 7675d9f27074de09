/*
 * Converts a deduction total to its domain form, wrapping the amount in Money tagged as US
 * dollars.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.payrollimpl.domain.model.DeductionTotals

internal fun DeductionTotalsDto.toDomain(): DeductionTotals {
    return DeductionTotals(
        code = code,
        description = description,
        amount = Money(amount, CurrencyInstance.usd)
    )
}
