@file:JvmName("PayrollBatchSummaryDtoKt")

package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollBatchSummary
import com.brivivio.zalratra.payrollimpl.utils.usd

/**
 * Only the money fields get the usd wrapper, and hours passes through as is. batchId, batchName
 * and employeeCount are not carried over.
 */
internal fun PayrollBatchSummaryDto.toDomain() = PayrollBatchSummary(
    totalGross = cashAmounts.gross.usd,
    totalHours = hours,
    totalNet = cashAmounts.net.usd,
    totalDeductions = cashAmounts.deductions.usd,
    totalTaxes = cashAmounts.taxes.usd,
)
