/*
 * Maps an API batch summary to the domain model: hours pass through unchanged, each cash total
 * goes through the usd extension, and batch id, name and employee count are not carried over.
 */
@file:JvmName("PayrollBatchSummaryDtoKt")

package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollBatchSummary
import com.brivivio.zalratra.payrollimpl.utils.usd

internal fun PayrollBatchSummaryDto.toDomain() = PayrollBatchSummary(
    grossEarnings = cashAmounts.gross.usd,
    hours = hours,
    netEarnings = cashAmounts.net.usd,
    deductions = cashAmounts.deductions.usd,
    taxes = cashAmounts.taxes.usd,
)
