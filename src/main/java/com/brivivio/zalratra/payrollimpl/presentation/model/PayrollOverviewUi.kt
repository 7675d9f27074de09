/*
 * Holds one payroll entry's display fields; frequency may be absent.
 */
package com.brivivio.zalratra.payrollimpl.presentation.model

data class PayrollOverviewUi(
    val id: String,
    val formattedDate: String,
    val scheduleName: String,
    val period: String,
    val frequency: Int?,
)
