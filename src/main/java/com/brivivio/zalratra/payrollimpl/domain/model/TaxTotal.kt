/*
 * Carries one tax's code, optional description and money amount.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class TaxTotal(
    val code: String,
    val description: String?,
    val amount: Money,
)
