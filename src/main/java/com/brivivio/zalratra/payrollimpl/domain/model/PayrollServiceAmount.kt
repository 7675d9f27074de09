/*
 * One payment type's share of a service, as a money amount and a check count.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money

data class PayrollServiceAmount(
    val type: PayrollPaymentType,
    val amount: Money,
    val checkCount: Int
)
