/*
 * Payroll list entry: id, pay date, frequency, and optional schedule name and pay period start and
 * end.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import kotlinx.datetime.LocalDate

data class PayrollOverview(
    val id: String,
    val date: LocalDate,
    val scheduleName: String?,
    val periodBegin: LocalDate?,
    val periodEnd: LocalDate?,
    val frequency: PayFrequency,
)
