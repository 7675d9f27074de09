/*
 * Converts a decoded tax total into the domain model.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.payrollimpl.domain.model.TaxTotal

/**
 * Every amount is tagged with the fixed CurrencyInstance.usd, because the DTO carries no currency
 * of its own.
 */
public fun TaxTotalDto.toDomain(): TaxTotal =
    TaxTotal(
        code = code,
        description = description,
        amount = Money(amount, CurrencyInstance.usd),
    )
