/*
 * Holds a deduction code's label and its total amount.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class DeductionTotals(
    val code: String,
    val description: String?,
    val amount: Money,
)
